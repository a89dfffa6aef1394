/*
 * Pairs an optional entry with an activity list that defaults to empty.
 */
package com.norbelia.total.bean

data class JutuikeActivityResponse(
    val entry: JutuikeEntry? = null,
    val list: ArrayList<JutuikeActivity> = ArrayList()
)
