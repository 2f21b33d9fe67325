/*
 * Turns Dispatcher.makeCall, which uses callbacks, into suspend functions. Each function moves to
 * the given context and suspends until its callback resumes it with a response. If the coroutine
 * is cancelled, it cancels the pending call through the handle that makeCall returned.
 */
package unnamed

import com.yandex.messaging.internal.entities.transport.CommonRequestFields
import com.yandex.messaging.internal.entities.transport.HistoryRequest
import com.yandex.messaging.internal.entities.transport.HistoryResponse
import com.yandex.messaging.internal.entities.transport.ReducedHistoryResponse
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun execute(
    request: HistoryRequest,
    socketConnection: Dispatcher,
    context: CoroutineContext
): HistoryResponse {
    return withContext(context) {
        suspendCancellableCoroutine { cont ->
            val requestId = socketConnection.makeCall(object : HistoryCallback() {
                override fun onResponse(response: HistoryResponse) {
                    // Skips resuming once the continuation is cancelled or already resumed, so a
                    // late or repeated onResponse is dropped instead of throwing.
                    if (cont.isActive) {
                        cont.resume(response)
                    }
                }

                // Changes the caller's request object in place on every build: historyFlags 0 sets
                // the flag false, and 3 sets it true.
                override fun buildRequest(historyFlags: Int): HistoryRequest {
                    request.commonFields = CommonRequestFields(historyFlags > 0)
                    return request
                }
            }, RequestCalculator())
            // Cancel the pending call even if the calling scope is already cancelled
            cont.invokeOnCancellation {
                // The cancellation handler cannot suspend, so the cancel runs in a fresh launch on
                // the given context.
                GlobalScope.launch(context + NonCancellable) {
                    requestId.cancel()
                }
            }
        }
    }
}

/**
 * Works like execute, except that ReducedHistoryCallback receives the request and the continuation
 * and does the building and resuming.
 */
suspend fun executeReduced(
    request: HistoryRequest,
    socketConnection: Dispatcher,
    context: CoroutineContext
): ReducedHistoryResponse {
    return withContext(context) {
        suspendCancellableCoroutine { cont ->
            val requestId = socketConnection.makeCall(ReducedHistoryCallback(request, cont), RequestCalculator())
            cont.invokeOnCancellation {
                GlobalScope.launch(context + NonCancellable) {
                    requestId.cancel()
                }
            }
        }
    }
}
