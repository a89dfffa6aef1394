package com.norbelia.total.bean

/**
 * One page of a list: the rows and the paging figures the server sends beside them.
 */
class NetListData<T>(
    val list: List<T> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val page_size: Int = 0
)
