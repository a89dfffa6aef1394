package com.norbelia.total.bean

/**
 * A currency with its rate against the US dollar, and when the rate was taken.
 */
data class CurrencyName(
    val code: String = "",
    val name: String = "",
    val usdExchangeRate: Double = 1.0,
    val createdAt: String = ""
)
