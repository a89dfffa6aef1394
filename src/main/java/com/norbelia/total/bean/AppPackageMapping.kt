package com.norbelia.total.bean

/**
 * This package's entry in the server's package mapping; app_key is sent with each request.
 */
data class AppPackageMapping(
    val package_name: String? = null,
    val app_key: String? = null
)
