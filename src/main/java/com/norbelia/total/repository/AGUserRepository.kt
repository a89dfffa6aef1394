/*
 * Repository over AGUserApi for the profile: user info, avatar, nickname and logout, each
 * forwarded unchanged. The email-code call is not offered here.
 */
package com.norbelia.total.repository

import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.interfacee.net.AGUserApi
import javax.inject.Inject

class AGUserRepository @Inject constructor(
    private val myAPi: AGUserApi
) {
    suspend fun userInfo(): NetDataResponse<AGV2UserInfo> {
        return myAPi.userInfo()
    }

    /**
     * key names an image that was already uploaded; it is not the image data.
     */
    suspend fun changeAvatar(key: String): NetResponse {
        return myAPi.changeAvatar(key)
    }

    suspend fun changeNickname(nickname: String): NetResponse {
        return myAPi.changeNickname(nickname)
    }

    suspend fun logout(): NetResponse {
        return myAPi.logout()
    }
}
