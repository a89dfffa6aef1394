package com.norbelia.total.bean

/**
 * The reply to a third-party login: a token when the account is bound, otherwise the third-party
 * profile to bind a phone to.
 */
data class BindAndLoginBean(
    val token: String = "",
    val is_bind: Int = 0,
    val third_party: ThirdParty? = null
)
