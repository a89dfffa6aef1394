package com.norbelia.total.bean

/**
 * Whether the one-day VIP trial was already claimed (1) or not (0).
 */
data class HuaweiOneDayVip(
    val has_claimed_free_vip: Int? = null
)
