/*
 * Loads chat history over a socket connection, either through a callback or a suspend call.
 * createHistoryRequest builds a request and narrows it with the cached timestamp and data version.
 * requestHistory sends it through the Dispatcher and keeps the handle in pendingRequest until the
 * handler clears it on success or failure. loadHistory wraps requestHistory so a coroutine waits
 * for the response and closes the request if it is cancelled.
 */
package unnamed

import com.yandex.messaging.internal.entities.transport.ChatDataFilter
import com.yandex.messaging.internal.entities.transport.CommonRequestFields
import com.yandex.messaging.internal.entities.transport.HistoryRequest
import com.yandex.messaging.internal.entities.transport.HistoryResponse
import com.yandex.messaging.internal.storage.CacheStorage
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

open class HistoryLoader2(
    private val cacheStorage: CacheStorage,
    private val socketConnection: BrickProvider<Dispatcher>,
    private val performanceStatAccumulator: BrickProvider<PerformanceStatAccumulator>
) {
    /**
     * Non-null while a request is in flight, and it blocks new sends until then.
     */
    private var pendingRequest: Cancellable? = null
    open val statName = "time2history"

    open fun createHistoryRequest(): HistoryRequest {
        var request = HistoryRequest()

        var lastTimestamp = cacheStorage.latestTimestamp()
        request.limit = 1L

        // A latest timestamp of 0 leaves the request with no time or version filter.
        if (lastTimestamp != 0L) {
            // The start is moved back by TIMESTAMP_WINDOW and clamped at 0. With a window of 300,
            // latest 1000 gives 700 and latest 200 gives 0.
            request.minTimestamp = maxOf(0L, lastTimestamp.minus(HistoryRequest.TIMESTAMP_WINDOW))

            var filter = ChatDataFilter()
            // The version is kept at 1 or higher even when the cache reports less.
            filter.setMinVersion(maxOf(1L, cacheStorage.chatDataVersion()))

            request.filter = filter
        }

        return request
    }

    fun requestHistory(callback: HistoryCallback): Cancellable {
        // While a request is pending, nothing is sent and this callback is never called. The
        // returned handle still cancels the earlier request.
        var cancellable = if (pendingRequest != null) {
            cancellable {
                cancelPendingRequest()
            }
        } else {
            val updatePhoneRequest: HistoryRequest = createHistoryRequest()

            pendingRequest = socketConnection.get().sendRequest(object : HistoryRequestHandler {
                private var startTime: Long = 0L

                // The same request object is changed and returned on every call, with its flag set
                // by i > 0. startTime is reset, so the stat measures from the latest call.
                override fun createRequest(i: Int): HistoryRequest {
                    startTime = performanceStatAccumulator.get().currentTime()
                    var historyRequest = updatePhoneRequest
                    historyRequest.commonFields = CommonRequestFields(i > 0)

                    return updatePhoneRequest
                }

                override fun onSuccess(response: HistoryResponse) {
                    pendingRequest = null
                    // Only successes report timing, under statName.
                    performanceStatAccumulator.get().report(statName, startTime)
                    callback.onSuccess(response)
                }

                override fun onFailure(response: HistoryResponse) {
                    pendingRequest = null
                    callback.onFailure()
                }
            })

            cancellable {
                cancelPendingRequest()
            }
        }

        return cancellable
    }

    private fun cancelPendingRequest() {
        // Also clears the field when nothing is pending.
        pendingRequest.let {
            it?.cancel()
            pendingRequest = null
        }
    }

    // The request runs in its own scope so that cleanup can be launched when it is cancelled.
    open suspend fun loadHistory(): HistoryResponse = withContext(coroutineContext) {
        suspendCancellableCoroutine { continuation ->
            val cancellable = requestHistory(
                ContinuationHistoryCallback(
                    continuation = continuation
                )
            )
            val subscription = cancellable.toSubscription()

            // NonCancellable lets the close start even though the surrounding scope is being
            // cancelled.
            continuation.invokeOnCancellation { launch(NonCancellable) { subscription.close() } }
        }
    }

    interface HistoryCallback {
        fun onSuccess(response: HistoryResponse)

        fun onFailure()
    }

    class HistoryLoadCancelledException : Exception()

    private class ContinuationHistoryCallback(
        private val continuation: CancellableContinuation<HistoryResponse>
    ) : HistoryCallback {

        override fun onSuccess(response: HistoryResponse) {
            // Skips a continuation that has already been cancelled or resumed.
            if (continuation.isActive) {
                continuation.resume(response)
            }
        }

        override fun onFailure() {
            if (continuation.isActive) {
                // Every failure appears to the caller as this exception, whatever its cause.
                continuation.resumeWithException(HistoryLoadCancelledException())
            }
        }
    }
}
