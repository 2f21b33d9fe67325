package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Keeps this context but swaps its Job for a SupervisorJob child of the current Job, which may be null.
 */
internal fun CoroutineScope.createScope() = CoroutineScope(
    coroutineContext + SupervisorJob(coroutineContext[Job])
)
