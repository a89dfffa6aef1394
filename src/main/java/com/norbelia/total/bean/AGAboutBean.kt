package com.norbelia.total.bean

/**
 * Alpha defaults to 1.0f, which is fully opaque.
 */
data class AGAboutBean(val text: String, val iconId: Int, val onClick: () -> Unit, val alpha: Float =1.0f)
