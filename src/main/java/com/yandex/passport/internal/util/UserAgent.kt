package com.yandex.passport.internal.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.yandex.passport.common.util.UserAgentUtil

/** The User-Agent the sign-in code sends, and whether the device is online. */
object UserAgent {
    @JvmField
    val USER_AGENT: String = UserAgentUtil.USER_AGENT_HEADER_VALUE

    /** Appended to a sign-in web view's own User-Agent: the pages see the same agent as the backend requests. */
    val suffix: String get() = USER_AGENT

    /** Whether the active network can reach the internet. */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
