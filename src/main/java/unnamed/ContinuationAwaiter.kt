/*
 * Suspends until a RequestSource responds, using one ResponseCallback both on the source and on
 * cancellation.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun RequestSource.awaitCancellable(): Response =
    suspendCancellableCoroutine { cont ->
        val callback = ResponseCallback(this, cont)
        addCallback(callback)
        cont.invokeOnCancellation(callback)
    }
