/*
 * Exposes network connectivity as a LiveData of Boolean. The base class only answers on demand
 * from the active network and reports false when there is none. create() returns a subclass that
 * listens only while observers are active: it registers a network callback in onActive and
 * unregisters it in onInactive. On activation the value is set on the main thread, while callbacks
 * post theirs from other threads.
 */
package com.yandex.passport.internal.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData

public open class ConnectivityLiveData(private val context: Context) : MutableLiveData<Boolean>() {
    public val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    public fun isNetworkConnected(): Boolean {
        return connectivityManager.activeNetworkInfo?.isConnected ?: false
    }

    public companion object {
        @JvmStatic
        public fun create(context: Context): ConnectivityLiveData {
            return ListeningConnectivityLiveData(context)
        }
    }

    private class ListeningConnectivityLiveData(context: Context) : ConnectivityLiveData(context) {
        private val networkRequest = NetworkRequest.Builder().build()

        private val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Re-reads the active network rather than trusting the callback's network, since
                // another network may still be active. Callbacks run off the main thread, so the
                // value is posted.
                postValue(isNetworkConnected())
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                postValue(isNetworkConnected())
            }

            override fun onUnavailable() {
                super.onUnavailable()
                postValue(isNetworkConnected())
            }
        }

        override fun onActive() {
            // Registering before reading the current state means a change that happens in between
            // still arrives through the callback.
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            value = isNetworkConnected()
        }

        override fun onInactive() {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }
}
