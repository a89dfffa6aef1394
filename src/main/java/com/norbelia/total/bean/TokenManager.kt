package com.norbelia.total.bean

import com.tencent.mmkv.MMKV

/**
 * Keeps the session token that the server gave at login; an empty token means signed out.
 */
object TokenManager {

    private const val KEY_TOKEN = "AG_V2_TOKEN"

    fun getToken(): String {
        return MMKV.defaultMMKV().decodeString(KEY_TOKEN, "") ?: ""
    }

    fun setToken(token: String?) {
        MMKV.defaultMMKV().encode(KEY_TOKEN, token ?: "")
    }

    fun clearToken() {
        MMKV.defaultMMKV().removeValueForKey(KEY_TOKEN)
    }
}
