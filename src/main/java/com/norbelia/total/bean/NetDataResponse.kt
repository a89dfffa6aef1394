package com.norbelia.total.bean

/**
 * A reply whose payload is in data.
 */
class NetDataResponse<T>(
    code: Int = 0,
    message: String = "",
    val data: T
) : NetResponse(code, message)
