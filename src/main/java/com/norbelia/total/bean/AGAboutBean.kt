/*
 * Pairs a title and resource id with a click callback and an alpha.
 */
package com.norbelia.total.bean

data class AGAboutBean(val title: String, val resId: Int, val onClick: () -> Unit, val alpha: Float =1.0f)
