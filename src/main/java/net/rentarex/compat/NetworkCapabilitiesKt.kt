/*
 * Reads the capability and transport lists of a NetworkRequest. On API 31 and later it calls
 * NetworkRequest31. Below that it tests each value of a fixed candidate list through
 * NetworkRequestLegacy and keeps the ones present, in candidate-list order rather than sorted.
 */
package net.rentarex.compat

import android.net.NetworkRequest
import android.os.Build

val capabilities: IntArray = intArrayOf(13, 15, 14)

fun NetworkRequest.getCapabilities(): IntArray {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        NetworkRequest31.capabilities(this)
    } else {
        val all =
            intArrayOf(17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 36, 23, 0, 33, 20, 11, 13, 18, 21, 15, 35, 34, 8, 1, 25, 14, 16, 6, 9)
        val result = ArrayList<Int>()
        // The range 0..29 matches the 30 entries of all, so a change to the list also needs a
        // change to this bound.
        for (idx in 0..29) {
            val cap = all[idx]
            if (NetworkRequestLegacy.hasCapability(this, cap)) {
                result.add(cap)
            }
        }
        result.toIntArray()
    }
}

fun NetworkRequest.getTransportTypes(): IntArray {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        return NetworkRequest31.transportTypes(this)
    } else {
        val all = intArrayOf(2, 0, 3, 6, 10, 9, 8, 4, 1, 5)
        val result = ArrayList<Int>()

        // The range 0..9 covers the 10 entries of all and must change with it.
        for (idx in 0..9) {
            val transport = all[idx]
            if (NetworkRequestLegacy.hasTransport(this, transport)) {
                result.add(transport)
            }
        }

        return result.toIntArray()
    }
}
