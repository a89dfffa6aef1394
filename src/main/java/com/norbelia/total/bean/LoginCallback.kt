package com.norbelia.total.bean

/**
 * Told how a login that was asked for ended.
 */
interface LoginCallback {
    fun onSuccess(userInfo: AGV2UserInfo)

    fun onFailure(status: LoginFailedStatus)
}
