/*
 * Stores the signed-in user's profile as JSON under one MMKV key and posts EventBus events when it
 * is saved or the user logs out. Login state depends only on TokenManager's token, not on the
 * stored profile.
 */
package com.norbelia.total.utils

import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.SignOut
import com.norbelia.total.bean.TokenManager
import com.tencent.mmkv.MMKV

import org.greenrobot.eventbus.EventBus

object UserInfoManager {
    fun saveUserInfo( vipStatus: AGV2UserInfo) {
        // Subscribers receive the same object that was just saved.
        GsonStore.saveObject("AG_V2_LOGIN_PARAMS", vipStatus)
        EventBus.getDefault().post(vipStatus)
    }

    fun getUserInfo(): AGV2UserInfo? {
        return GsonStore.loadObject("AG_V2_LOGIN_PARAMS", AGV2UserInfo::class.java)
    }

    private fun clearLoginParams() {
        MMKV.defaultMMKV().removeValueForKey("AG_V2_LOGIN_PARAMS")
    }

    /**
     * Clears the profile before the token and then posts SignOut, so subscribers see no stored
     * user.
     */
    fun logout() {
        clearLoginParams()
        TokenManager.clearToken()
        EventBus.getDefault().post(SignOut())
    }

    fun isLoggedIn(): Boolean {
        return TokenManager.getToken().isNotEmpty()
    }

    /**
     * The getters return "" when no profile is stored.
     */
    fun getPhoneNumber(): String {
        return getUserInfo()?.phone_number ?: ""
    }

    fun getEmail(): String {
        return getUserInfo()?.email ?: ""
    }

    fun getAvatar(): String {
        return getUserInfo()?.avatar ?: ""
    }
}
