package com.norbelia.total.bean

/**
 * A VIP plan bought with points: its label (string resource), price in points and VIP level.
 */
data class ExchangeVip(
    val text: Int,
    val integral: Long,
    val level: Int
)
