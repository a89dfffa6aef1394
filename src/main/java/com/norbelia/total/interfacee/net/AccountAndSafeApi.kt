/*
 * Retrofit service for account and security settings: it deletes the account, changes the bound
 * email or phone with a code, checks whether a phone is taken, and sets or changes the password.
 * Most arguments travel as query parameters, and only the email and phone changes send a map body.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.bean.PhoneExist
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountAndSafeApi {

    /**
     * Takes no arguments, so the account deleted is the one the request belongs to.
     */
    @POST("/api/v2/user/delete")
    suspend fun deleteAccount(): NetResponse

    /**
     * body: email and code.
     */
    @POST("/api/v2/user/email")
    suspend fun modifyEmail(@Body body: Map<String, String>): NetResponse

    /**
     * body: phone and code.
     */
    @POST("/api/v2/user/phone")
    suspend fun modifyPhone(@Body body: Map<String, String>): NetResponse

    /**
     * Asks whether this phone is already registered; the answer comes back in PhoneExist.
     */
    @GET("/api/v2/user/phone/exist")
    suspend fun checkPhoneExist(@Query("phone") phone: String): NetDataResponse<PhoneExist>

    /**
     * Sets the first password of an account that signed in without one.
     */
    @POST("/api/v2/user/password/set")
    suspend fun setPassword(
        @Query("password") password: String,
        @Query("confirm_password") confirmPassword: String
    ): NetResponse

    /**
     * Sends only the new password, with no old password and no confirmation, unlike setPassword.
     */
    @POST("/api/v2/user/password/change")
    suspend fun changePassword(@Query("password") password: String): NetResponse
}
