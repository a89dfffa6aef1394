package com.norbelia.total.bean

import java.io.Serializable

/**
 * One variant of a gift: its name, price, stock and which of the gift's images shows it.
 */
data class SubGoods(
    val id: Int = 0,
    val name: String = "",
    val price: Float = 0f,
    val stock: Int = 0,
    val publicity_map_index: Int = -1
) : Serializable
