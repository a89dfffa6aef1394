/*
 * Retrofit service for the signed-in user's profile: it reads the user info, changes the avatar
 * and nickname, sends an email code, and logs out. No method takes a user id, so the user is the
 * one the request itself belongs to.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AGUserApi {

    @GET("/api/v2/user/info")
    suspend fun userInfo(): NetDataResponse<AGV2UserInfo>

    /**
     * purpose says what the code is for (e.g. modify_email).
     */
    @POST("/api/v2/email/send")
    suspend fun sendEmailCode(
        @Query("email") email: String,
        @Query("purpose") purpose: String
    ): NetResponse

    /**
     * key is the uploaded image's storage key.
     */
    @POST("/api/v2/user/avatar")
    suspend fun changeAvatar(@Query("key") key: String): NetResponse

    /**
     * The new nickname travels as a query parameter.
     */
    @POST("/api/v2/user/nickname")
    suspend fun changeNickname(@Query("nickname") nickname: String): NetResponse

    /**
     * Takes no arguments and returns only the plain reply.
     */
    @POST("/api/v2/user/logout")
    suspend fun logout(): NetResponse
}
