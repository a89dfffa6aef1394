package com.norbelia.total.bean

/**
 * A third-party account (WeChat, QQ, ...) that signed in but has no phone bound yet.
 */
data class ThirdParty(
    val loginType: String = "",
    val openid: String = "",
    val unionid: String = "",
    val nickname: String = "",
    val image_url: String = ""
)
