package com.norbelia.total.bean

/**
 * A reply whose payload is one page of a list.
 */
class NetPaginationResponse<T>(
    code: Int = 0,
    message: String = "",
    val data: NetListData<T> = NetListData()
) : NetResponse(code, message)
