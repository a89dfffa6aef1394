package com.norbelia.total.bean

/**
 * One page of a gift's image pager: the variant's name over the image.
 */
data class GoodsImageAndName(
    var name: String = "",
    val imageUrl: String = ""
)
