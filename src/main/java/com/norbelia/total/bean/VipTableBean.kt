package com.norbelia.total.bean

/**
 * One tab of the VIP-unlock dialog.
 */
data class VipTableBean(
    val id: Int,
    val title: String,
    val image: Int,
    val type: VipType
)
