package com.norbelia.total.bean

import java.io.Serializable

/**
 * A delivery address of the user.
 */
data class Receipt(
    val id: Long = 0,
    val name: String = "",
    val phone: String = "",
    val province_city_district: String = "",
    val address: String = "",
    val check: Int = 0
) : Serializable
