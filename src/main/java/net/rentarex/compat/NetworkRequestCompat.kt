/*
 * Wraps an optional NetworkRequest stored as Any?. Equality, hash and string form all come from
 * the wrapped value, so two wrappers are equal when their wrapped objects are equal, and two empty
 * wrappers are equal.
 */
package net.rentarex.compat

import android.net.NetworkRequest
import androidx.work.Logger

class NetworkRequestCompat {

    companion object {
        val TAG: String = Logger.tagWithPrefix("NetworkRequestCompat")
    }

    private val wrapped: Any?

    constructor(wrapped: Any? = null) {
        this.wrapped = wrapped
    }

    fun getWrapped(): NetworkRequest? {
        // A non-null wrapped value that is not a NetworkRequest makes this cast throw
        // ClassCastException.
        return wrapped as NetworkRequest?
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkRequestCompat) return false

        if (wrapped != other.wrapped) return false

        return true
    }

    override fun hashCode(): Int {
        // Null hashes to 0, which agrees with equals treating two null wrappers as equal.
        return wrapped?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "NetworkRequestCompat(wrapped=$wrapped)"
    }

}
