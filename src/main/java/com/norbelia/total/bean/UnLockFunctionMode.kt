package com.norbelia.total.bean

/**
 * How a paid function may be unlocked: by VIP, an ad or points (All), or by points only.
 */
enum class UnLockFunctionMode {
    All,
    OnlyIntegral
}
