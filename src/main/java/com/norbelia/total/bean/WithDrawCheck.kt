package com.norbelia.total.bean

/**
 * The withdrawal methods on offer and the account the user has bound (null when none is).
 */
data class WithDrawCheck(
    val methods: List<WithDrawMethod> = emptyList(),
    val accounts: WithDrawAccount? = null
)
