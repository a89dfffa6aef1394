/*
 * Retrofit requests for the phone-based account flows: sending an SMS code, logging in by code or
 * by password, binding a phone and resetting a password. Each parameter is sent as a URL query on
 * a POST. Both login calls return the session token in V2LoginData.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.bean.V2LoginData
import retrofit2.http.POST
import retrofit2.http.Query

interface AGBottomApi {

    /**
     * channel says what the code is for (login, bind_phone, modify_phone, ...).
     */
    @POST("/api/v2/sms/send")
    suspend fun getSms(
        @Query("phone") phone: String,
        @Query("area_code") areaCode: String,
        @Query("channel") channel: String
    ): NetResponse

    @POST("/api/v2/login/sms")
    suspend fun login(
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Query("area_code") areaCode: String
    ): NetDataResponse<V2LoginData>

    @POST("/api/v2/login/password")
    suspend fun loginByPwd(
        @Query("phone") phone: String,
        @Query("password") password: String,
        @Query("area_code") areaCode: String
    ): NetDataResponse<V2LoginData>

    /**
     * Returns only the envelope, so success is read from NetResponse.code, since there is no
     * payload.
     */
    @POST("/api/v2/user/bindPhone")
    suspend fun bindPhone(
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Query("area_code") areaCode: String
    ): NetResponse

    /**
     * Sets a new password for the account of phone, proved by the SMS code sent to it.
     */
    @POST("/api/v2/password/forget")
    suspend fun forgetPassword(
        @Query("phone") phone: String,
        @Query("area_code") areaCode: String,
        @Query("code") code: String,
        @Query("password") password: String
    ): NetResponse
}
