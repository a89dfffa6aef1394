package com.norbelia.total.bean

/**
 * One change of the points balance: operation 1 adds fraction, 2 takes it away; total_fraction is
 * the balance after it.
 */
data class IntegralHistory(
    val id: Int = 0,
    val subject: String = "",
    val operation: Int = 0,
    val fraction: Long = 0,
    val total_fraction: Long = 0,
    val created_time: String = ""
)
