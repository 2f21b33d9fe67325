/*
 * Publishes connected or disconnected status as a shared flow and keeps a system network callback
 * registered only while that flow has collectors. A coroutine in the activity scope watches the
 * flow's subscriber count. The first collector registers the callback and receives the current
 * status, and a drop to zero collectors unregisters it. Each callback event re-reads the active
 * network and emits the result, and when the activity scope ends the callback is unregistered if
 * it is still registered.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import app.log.LogLevel
import app.log.Logger2 as AppLogger
import com.yandex.passport.common.coroutine.ScopeFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class NetworkStatusMonitor(
    private val activity: Activity,
    private val coroutineScopes: ScopeFactory
) : SlothNetworkStatus {
    private val networkRequest: NetworkRequest
    /**
     * replay = 1 hands each new collector the latest status right away.
     */
    private val connectionState = MutableSharedFlow<ConnectionStatus>(replay = 1)
    private val networkCallback: ConnectivityCallback
    private val connectivityManager: ConnectivityManager
    private val statusFlow: SharedFlow<ConnectionStatus>

    init {
        this.connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        this.networkRequest = NetworkRequest.Builder().build()
        this.networkCallback = ConnectivityCallback()
        this.statusFlow = this.connectionState.asSharedFlow()
        // Shared by the collector and the completion handler, so the callback is registered at
        // most once and unregistered only after a matching registration.
        var subscribed = false
        val subscriptionCount = this.connectionState.subscriptionCount
        // The network callback is registered only while the status flow has subscribers
        coroutineScopes.activityScope(activity).launch {
            subscriptionCount.collect { count ->
                if (count > 0) {
                    if (AppLogger.isEnabled()) {
                        AppLogger.log(LogLevel.DEBUG, null, " networkStatus.onSubscription")
                    }
                    if (!subscribed) {
                        subscribed = true
                        connectivityManager.registerNetworkCallback(
                            networkRequest,
                            networkCallback
                        )
                    }
                    // Runs on every rise in the subscriber count, not only the first, so a change
                    // from 1 to 2 collectors re-reads and re-emits the status.
                    connectionState.tryEmit(readStatus())
                } else {
                    if (AppLogger.isEnabled()) {
                        AppLogger.log(
                            LogLevel.DEBUG,
                            null,
                            "networkStatus.onCompletion " + subscribed
                        )
                    }
                    if (subscribed) {
                        subscribed = false
                        connectivityManager.unregisterNetworkCallback(networkCallback)
                    }
                }
            }
        }.invokeOnCompletion {
            // Runs when the launched job ends, for example when the activity scope is cancelled,
            // so a callback still registered at that point is released.
            if (subscribed) {
                subscribed = false
                connectivityManager.unregisterNetworkCallback(networkCallback)
            }
        }
    }

    private fun emitIsConnected() {
        // A coroutine is launched because emit suspends, while the callback methods are not
        // suspending.
        coroutineScopes.activityScope(activity).launch {
            connectionState.emit(readStatus())
        }
    }

    private fun readStatus(): ConnectionStatus {
        val info = this.connectivityManager.getActiveNetworkInfo()
        // A null active network info counts as disconnected.
        return this.toStatus(info?.isConnected() == true)
    }

    private fun toStatus(isConnected: Boolean): ConnectionStatus {
        return when (isConnected) {
            true -> ConnectionStatus.Connected
            false -> ConnectionStatus.Disconnected
        }
    }

    override fun getStatus(): SharedFlow<ConnectionStatus> {
        return this.statusFlow
    }

    private inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            this@NetworkStatusMonitor.emitIsConnected()
        }

        /**
         * onLost still re-reads the active network, so losing one network while another stays
         * active emits Connected.
         */
        override fun onLost(network: Network) {
            super.onLost(network)
            this@NetworkStatusMonitor.emitIsConnected()
        }

        override fun onUnavailable() {
            super.onUnavailable()
            this@NetworkStatusMonitor.emitIsConnected()
        }
    }
}
