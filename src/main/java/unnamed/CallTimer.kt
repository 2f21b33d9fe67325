/*
 * Measures elapsed time since a start date and streams it as a flow of durations on the background
 * dispatcher. start stores the date and returns the flow; stop clears it, ending the flow at its
 * next loop check.
 */
package unnamed

import com.yandex.passport.common.Clock
import java.util.Date
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class CallTimer(
    val clock: Clock,
    val coroutineDispatchers: Dispatchers2,
    val coroutineScopes: CoroutineScopes
) {
    private var startDate: Date? = null
    private val tickInterval: Duration = Duration.of(seconds = 1)

    fun isStarted(): Boolean {
        return startDate != null
    }

    fun callDuration(): Duration {
        return startDate?.let {
            // Example: a start at 10,000 ms and a clock at 13,500 ms give 3,500 ms.
            Duration(millis = clock.currentTimeMillis() - it.time)
        } ?: Duration.ZERO
    }

    fun stop() {
        startDate = null
    }

    fun start(startDate: Date): Flow<Duration> {
        this.startDate = startDate
        return callDurationFlow()
    }

    private fun callDurationFlow(): Flow<Duration> {
        return flow {
            while (true) {
                // Stopping or cancellation ends the loop before the next emit.
                if (!coroutineContext.isActive || !isStarted()) {
                    break
                }
                emit(callDuration())
                delay(tickInterval.millis)
            }
        }.flowOn(coroutineDispatchers.background())
    }
}
