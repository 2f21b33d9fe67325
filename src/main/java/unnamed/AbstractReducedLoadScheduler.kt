/*
 * Builds a cold flow that, for each collector, waits delayMillis and then collects a freshly
 * loaded flow into it. This repeats until isEnabled turns false or the coroutine is cancelled.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

abstract class AbstractReducedLoadScheduler<T> {
    abstract val delayMillis: Long

    abstract val isEnabled: Boolean

    abstract suspend fun loadFlow(): Flow<T>

    val messages: Flow<T>
        get() = flow {
            startCollectingIfNeeded(this)
        }

    // Reloads the flow after each delay for as long as the scope is active and loading is enabled
    private suspend fun startCollectingIfNeeded(collector: FlowCollector<T>) {
        coroutineScope {
            while (true) {
                if (!isActive || !isEnabled) return@coroutineScope

                delay(delayMillis)
                // isEnabled is checked again after the wait because it may change during the
                // delay.
                if (!isEnabled) return@coroutineScope

                loadFlow()
                    .collect(CollectorWrapper(collector))
            }
        }
    }
}
