package com.norbelia.total.interfacee

import com.norbelia.total.bean.UnLockFunctionMode

/**
 * What the VIP-unlock dialog asks of the function it guards, and tells it back.
 */
interface OpenVipTipsDialogListener {
    /** Points the function costs. */
    fun costIntegral(): Int

    /** Which ways may unlock it. */
    fun costIntegralMode(): UnLockFunctionMode

    /** The function was unlocked: run it. */
    fun onDoSomething()

    /** The user chose to buy VIP. */
    fun onOpenVipClick()

    /** The dialog was closed without unlocking. */
    fun onCancel() {}

    /** The balance (integral) is below the cost. */
    fun onInsufficientIntegral(integral: Long, cost: Int) {}
}
