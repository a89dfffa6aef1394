package com.norbelia.total.bean

import java.io.Serializable

/**
 * A gift in the points shop. publicity_map holds its image URLs joined by "|"; draw_square says
 * how its points price is worked out (1 with the platform fee in percent, 2 without).
 */
data class Goods(
    val id: Int = 0,
    val name: String = "",
    val publicity_map: String? = null,
    val lowest_price: Float = 0f,
    val buy_count: Int = 0,
    val draw_square: Int = 0,
    val platform_fee: Int = 0
) : Serializable
