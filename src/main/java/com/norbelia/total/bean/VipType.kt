package com.norbelia.total.bean

/**
 * The ways offered in the VIP-unlock dialog.
 */
enum class VipType {
    VIP,
    AD,
    INTEGRAL
}
