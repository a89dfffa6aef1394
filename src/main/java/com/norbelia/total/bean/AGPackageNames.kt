package com.norbelia.total.bean

/**
 * One app package the admin knows.
 */
data class AGPackageNames(
    val name: String = "",
    val package_name: String = ""
)
