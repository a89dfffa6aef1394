package com.norbelia.total.bean

/**
 * A withdrawal method (e.g. Alipay): its limits, its fee rate and a hint.
 */
data class WithDrawMethod(
    val id: Int = 0,
    val name: String = "",
    val min_amount: Int = 0,
    val max_amount: Int = 0,
    val withdrawal_fee: Double = 0.0,
    val tips: String? = null
)
