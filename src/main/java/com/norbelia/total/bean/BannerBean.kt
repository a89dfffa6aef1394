package com.norbelia.total.bean

/**
 * One banner: its image and the link it opens.
 */
data class BannerBean(
    val id: Int = 0,
    val image: String = "",
    val link: String = ""
)
