/*
 * Wraps a MobileCountry list; unlike the other beans here, list has no default.
 */
package com.norbelia.total.bean

data class ListMobileCountry(
    val list: ArrayList<MobileCountry>
)
