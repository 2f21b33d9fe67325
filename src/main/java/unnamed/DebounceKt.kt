/*
 * Delays each upstream value and emits it only if no newer value arrives within its timeout,
 * dropping the older one otherwise. A producer coroutine collects upstream into a channel, while
 * the loop selects between the next received value and the pending value's timeout. lastValue
 * holds the pending boxed value, null when nothing is pending, or DONE after the channel closes.
 */
package unnamed

import kotlinx.coroutines.assert
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.DONE
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.scopedFlow
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

fun <T> Flow<T>.debounce(timeoutMillis: Long): Flow<T> {
    require(timeoutMillis >= 0) { "Debounce timeout should not be negative" }
    // A zero timeout would emit every value at once, so the flow is returned unchanged.
    if (timeoutMillis == 0L) return this
    return debounceInternal { timeoutMillis }
}

fun <T> Flow<T>.debounceInternal(timeoutMillisSelector: (T) -> Long): Flow<T> =
    scopedFlow { downstream ->
        // Upstream values go through a rendezvous channel; null is boxed as NULL
        val values = produce<Any> {
            collect { value -> send(value ?: NULL) }
        }
        var lastValue: Any? = null
        while (lastValue !== DONE) {
            var timeoutMillis = 0L
            if (lastValue != null) {
                timeoutMillis = timeoutMillisSelector(NULL.unbox(lastValue))
                require(timeoutMillis >= 0L) { "Debounce timeout should not be negative" }
                // A zero per-value timeout emits at once, so select then waits only for upstream.
                if (timeoutMillis == 0L) {
                    downstream.emit(NULL.unbox(lastValue))
                    lastValue = null
                }
            }
            // A pending value always has a positive timeout here
            assert { lastValue == null || timeoutMillis > 0 }
            select<Unit> {
                if (lastValue != null) {
                    onTimeout(timeoutMillis) {
                        downstream.emit(NULL.unbox(lastValue))
                        lastValue = null
                    }
                }
                // Example: timeout 100 ms, values at 0 and 50 ms; the second replaces the first
                // and emits at 150 ms.
                values.onReceiveCatching { result ->
                    result
                        .onSuccess { lastValue = it }
                        .onFailure { cause ->
                            cause?.let { throw it }
                            // Channel closed normally: flush the pending value and finish
                            if (lastValue != null) downstream.emit(NULL.unbox(lastValue))
                            lastValue = DONE
                        }
                }
            }
        }
    }
