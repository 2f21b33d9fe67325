/*
 * Wraps the callback-based disk-info request in a suspend call: DiskInfoCallback resumes the
 * coroutine with the result, and cancelling the caller closes the pending request.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class DiskInfoController(
    private val authorizedApiCalls: MessengerApi,
) {
    suspend fun getDiskInfo(): DiskInfo {
        return withContext(coroutineContext) {
            val scope = this
            suspendCancellableCoroutine { continuation ->
                val disposable = authorizedApiCalls.getDiskInfo(DiskInfoCallback(continuation))?.asDisposable()
                // Release the pending request once the caller is cancelled
                continuation.invokeOnCancellation {
                    // Launched with NonCancellable as its job, so this coroutine is not a child of
                    // the cancelled scope and still runs to close the request.
                    scope.launch(NonCancellable) {
                        disposable?.close()
                    }
                }
            }
        }
    }
}
