/*
 * Tracks whether any network offers internet capability and reports changes to the listener.
 * Construction registers a callback for internet-capable networks, so monitoring starts at once.
 * Calling shutdown unregisters that callback.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
class ConnectivityNetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkMonitor.Listener
) : NetworkMonitor {

    /**
     * Availability and loss both recompute the overall state rather than passing on the single
     * network's event.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            onNetworkChanged(network, true)
        }

        override fun onLost(network: Network) {
            onNetworkChanged(network, false)
        }
    }

    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    override fun hasInternetConnection(): Boolean {
        return connectivityManager.allNetworks.any { network ->
            hasInternetCapability(network)
        }
    }

    private fun hasInternetCapability(network: Network): Boolean {
        // A network with no capabilities result counts as lacking internet.
        return connectivityManager.getNetworkCapabilities(network)?.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    // The changed network counts by the reported state, the others by their capabilities
    private fun onNetworkChanged(network: Network, available: Boolean) {
        // If one network is lost while another still has internet capability, the listener still
        // receives true.
        val hasConnection = connectivityManager.allNetworks.any {
            if (it == network) available else hasInternetCapability(it)
        }
        listener.onNetworkStateChanged(hasConnection)
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
