/*
 * Retrofit calls for third-party accounts; loginType fills the path segment, so the same two
 * endpoints serve each provider the server accepts.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.BindAndLoginBean
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.V2LoginData
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AGWechatApi {
    /**
     * Binding sends the profile fields as query parameters on a POST and returns V2LoginData.
     */
    @POST("/api/v2/{loginType}/bind")
    suspend fun bind(
        @Path("loginType") loginType: String,
        @Query("image_url") imageUrl: String,
        @Query("nickname") nickname: String,
        @Query("openid") openid: String,
        @Query("unionid") unionid: String
    ): NetDataResponse<V2LoginData>
    /**
     * wechat_code and the three qq values have no defaults and must always be given; the phone, um
     * and apple values default to empty strings, which Retrofit still sends as empty query values.
     */
    @POST("/api/v2/{loginType}/thirdParty/loginOrGetInfo")
    suspend fun loginOrGetInfo(
        @Path("loginType") loginType: String,
        @Query("wechat_code") wechatCode: String,
        @Query("qq_openid") qqOpenid: String,
        @Query("qq_access_token") qqAccessToken: String,
        @Query("qq_app_id") qqAppId: String,
        @Query("phone_token") phoneToken: String = "",
        @Query("um_key") umKey: String = "",
        @Query("apple_identity_token") appleIdentityToken: String = "",
        @Query("apple_user_id") appleUserId: String = ""
    ): NetDataResponse<BindAndLoginBean>
}
