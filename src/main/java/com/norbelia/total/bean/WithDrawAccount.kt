package com.norbelia.total.bean

/**
 * The account withdrawals are paid to: its number and the holder's name.
 */
data class WithDrawAccount(
    val account: String = "",
    val name: String = ""
)
