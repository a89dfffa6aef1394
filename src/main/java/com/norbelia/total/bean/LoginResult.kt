package com.norbelia.total.bean

/**
 * What one-key login hands back: the operator's token, the operator and the raw reply.
 */
data class LoginResult(
    val token: String,
    val operator: String,
    val raw: String
)
