package com.norbelia.total.bean

/**
 * Two flags of a screen's refresh: whether it is loading and whether it has loaded.
 */
data class RefreshState(
    val isRefreshing: Boolean = false,
    val isSuccess: Boolean = false
)
