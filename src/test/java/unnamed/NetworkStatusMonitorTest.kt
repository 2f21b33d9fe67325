/*
 * Builds the network status module for a live activity and collects its status flow in the
 * activity's lifecycleScope. The first test takes only the first emission and expects Connected,
 * so a new subscriber gets the present state without waiting for a network change. The second test
 * keeps collecting and checks through Robolectric's ConnectivityManager shadow that a network
 * callback is registered. It then destroys the activity and expects every callback gone.
 */
package unnamed

import android.net.ConnectivityManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.common.coroutine.DefaultScopeFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A sign-in web screen's network status: a subscriber gets the current connection state at once. */
@RunWith(RobolectricTestRunner::class)
class NetworkStatusMonitorTest {
    @get:Rule
    val activities = BuiltActivities()

    @Test
    fun subscriberGetsTheCurrentStatus() {
        val activity = activities.build(ComponentActivity::class.java).setup().get()
        val monitor = SlothNetworkStatusModule.newInstance(activity, DefaultScopeFactory(DefaultCoroutineScopes()))
        var status: ConnectionStatus? = null

        activity.lifecycleScope.launch { status = monitor.getStatus().first() }
        idleUntil { status != null }

        assertEquals(ConnectionStatus.Connected, status)
    }

    @Test
    fun closingTheScreenStopsWatchingTheNetwork() {
        val screen = activities.build(ComponentActivity::class.java).setup()
        val activity = screen.get()
        val monitor = SlothNetworkStatusModule.newInstance(activity, DefaultScopeFactory(DefaultCoroutineScopes()))
        var status: ConnectionStatus? = null
        // collect never finishes on its own, so only cancelling lifecycleScope, which happens on
        // destroy, ends it.
        activity.lifecycleScope.launch { monitor.getStatus().collect { status = it } }
        idleUntil { status != null }
        val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        assertTrue(connectivity.networkCallbacks.isNotEmpty())

        screen.pause().stop().destroy()
        // Runs the main-looper work queued by the lifecycle changes before the callbacks are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(connectivity.networkCallbacks.isEmpty())
    }
}
