package com.norbelia.total.bean

/**
 * A gift with its variants.
 */
data class GoodsList(
    val main: Goods? = null,
    val sub: List<SubGoods>? = null
)
