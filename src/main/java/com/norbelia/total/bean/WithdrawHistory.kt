package com.norbelia.total.bean

/**
 * One withdrawal request and how it was handled.
 */
data class WithdrawHistory(
    val id: Int = 0,
    val amount: String = "",
    val status: String = "",
    val replay_msg: String = "",
    val created_at: String = ""
)
