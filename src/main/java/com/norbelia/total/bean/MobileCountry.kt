package com.norbelia.total.bean

/**
 * A country's name and dialling code.
 */
data class MobileCountry(
    val name: String = "",
    val code: String = "",
    val dialCode: Int = 0
)
