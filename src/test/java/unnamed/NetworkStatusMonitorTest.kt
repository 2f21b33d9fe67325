package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.common.coroutine.DefaultScopeFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
