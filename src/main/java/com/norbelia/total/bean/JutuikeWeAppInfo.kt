/*
 * Three string fields nested inside JutuikeLink, each defaulting to empty.
 */
package com.norbelia.total.bean

data class JutuikeWeAppInfo(
    val app_id: String = "",
    val original_id: String = "",
    val page_path: String = ""
)
