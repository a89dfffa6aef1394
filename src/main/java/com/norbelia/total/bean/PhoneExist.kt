package com.norbelia.total.bean

/**
 * Whether a phone number is already bound to an account.
 */
data class PhoneExist(
    val exist: Boolean? = null
)
