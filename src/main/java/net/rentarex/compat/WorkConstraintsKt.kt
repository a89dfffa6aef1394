/*
 * Turns a WorkManager NetworkType into a NetworkRequest. NOT_REQUIRED gives null. Every other type
 * starts from a base that needs internet and validation, then gets at most one extra requirement
 * chosen by type.
 */
package net.rentarex.compat

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.work.NetworkType

fun NetworkType.toNetworkRequest(): NetworkRequest? {
    if (this == NetworkType.NOT_REQUIRED) {
        return null
    } else {
        // Removing NOT_VPN and NOT_RESTRICTED clears those builder defaults, so VPN and restricted
        // networks can also satisfy the request.
        val networkRequest =
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)

        // Returns early only on API 30 and later. On older versions TEMPORARILY_UNMETERED reaches
        // the when below and gets just the base request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && this == NetworkType.TEMPORARILY_UNMETERED) {
            return networkRequest.addCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED)
                .build()
        }

        // Builder calls return the same builder, so networkRequest2 is the base with at most one
        // extra requirement. CONNECTED gets none.
        val networkRequest2 =
            when (this) {
                // METERED is expressed as a cellular transport requirement rather than as a
                // metered capability.
                NetworkType.METERED -> networkRequest.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)

                NetworkType.UNMETERED -> networkRequest.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)

                NetworkType.NOT_ROAMING -> networkRequest.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)

                else -> networkRequest
            }
        return networkRequest2.build()
    }
}
