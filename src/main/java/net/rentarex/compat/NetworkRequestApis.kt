package net.rentarex.compat

import android.net.NetworkRequest
import androidx.annotation.RequiresApi

/**
 * A NetworkRequest's capability and transport lists, read directly (API 31 and later).
 */
@RequiresApi(31)
object NetworkRequest31 {
    fun capabilities(request: NetworkRequest): IntArray = request.capabilities

    fun transportTypes(request: NetworkRequest): IntArray = request.transportTypes
}

/**
 * Probes a NetworkRequest one capability or transport at a time (before API 31).
 */
object NetworkRequestLegacy {
    fun hasCapability(request: NetworkRequest, capability: Int): Boolean =
        request.hasCapability(capability)

    fun hasTransport(request: NetworkRequest, transport: Int): Boolean =
        request.hasTransport(transport)
}
