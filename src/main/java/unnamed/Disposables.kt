package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Closes this subscription when [scope] ends. */
fun AutoCloseable.addTo(scope: CoroutineScope) {
    val job = checkNotNull(scope.coroutineContext[Job]) { "the scope has no job" }
    job.invokeOnCompletion { close() }
}
