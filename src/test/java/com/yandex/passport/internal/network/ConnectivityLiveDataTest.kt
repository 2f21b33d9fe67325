package com.yandex.passport.internal.network

import android.net.ConnectivityManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** The sign-in wizard's connection state, as its screens observe it. */
@RunWith(RobolectricTestRunner::class)
class ConnectivityLiveDataTest {
    /** The system calls the network callback on a thread of its own; the observer still gets the new state. */
    @Test
    fun aLostNetworkReportedOffTheMainThreadReachesTheObserver() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val liveData = ConnectivityLiveData.create(app)
        val seen = mutableListOf<Boolean>()
        liveData.observeForever { seen.add(it) }

        connectivity.setActiveNetworkInfo(null)
        var failure: Throwable? = null
        val callback = connectivity.networkCallbacks.single()
        Thread { runCatching { callback.onLost(ShadowNetwork.newInstance(1)) }.onFailure { failure = it } }
            .apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(failure)
        assertEquals(listOf(true, false), seen)
    }
}
