/*
 * Checks CallTimer against the real clock: started 2.5 seconds in the past, its first Duration is
 * at least 2,500 ms; after stop the duration is zero and the same flow completes with nothing. The
 * timeouts keep a stalled flow from hanging the test.
 */
package unnamed

import com.yandex.passport.common.Clock
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CallTimerTest {

    private val timer = CallTimer(Clock(), Dispatchers2(), MessengerCoroutineScopes())

    @Test
    fun runningTimerCountsFromItsStartAndAStoppedOneEnds() = runBlocking {
        val flow = timer.start(Date(System.currentTimeMillis() - 2_500))
        val first = withTimeout(5_000) { flow.first() }
        // The upper bound leaves slack for a slow first emission.
        assertTrue("$first", first.millis in 2_500 until 10_000)

        timer.stop()
        assertEquals(Duration.ZERO, timer.callDuration())
        assertEquals(emptyList<Duration>(), withTimeout(5_000) { flow.toList() })
    }
}
