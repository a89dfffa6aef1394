package login

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.resources.AppContext

/**
 * Signing in needs the server, so login is available only while the device has a network
 * connection with internet capability.
 */
object LoginAvailability {
    fun isAvailable(): Boolean {
        val manager = AppContext.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
