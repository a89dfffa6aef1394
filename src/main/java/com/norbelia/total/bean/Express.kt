package com.norbelia.total.bean

/**
 * A parcel-tracking reply: returnCode 500 means the lookup failed, with message saying why.
 */
data class Express(
    val returnCode: Int = 0,
    val message: String = "",
    val data: List<ExpressSubData> = emptyList()
)
