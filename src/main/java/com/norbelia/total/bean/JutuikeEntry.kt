/*
 * Entry record with defaults for every field; it implements Serializable, so any added field type
 * must be serializable too.
 */
package com.norbelia.total.bean

import java.io.Serializable

data class JutuikeEntry(
    val id: Int = 0,
    val name: String = "",
    val code: String = "",
    val banner: String = "",
    val icon: String = "",
    val act_count: Int = 0,
    val act_id: Int = 0,
    val url: String = ""
) : Serializable
