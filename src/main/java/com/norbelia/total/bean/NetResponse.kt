package com.norbelia.total.bean

/**
 * The server's reply envelope: code 20000 means success, message carries the server's text.
 */
open class NetResponse(
    val code: Int = 0,
    val message: String = ""
)
