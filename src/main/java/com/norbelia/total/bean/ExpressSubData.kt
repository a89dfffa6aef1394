package com.norbelia.total.bean

/**
 * One step of a parcel's trace: when, and what happened.
 */
data class ExpressSubData(
    val time: String = "",
    val context: String = ""
)
