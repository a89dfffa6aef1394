package com.norbelia.total.bean

/**
 * The reply to a login or a bind: the session token.
 */
data class V2LoginData(
    val token: String = ""
)
