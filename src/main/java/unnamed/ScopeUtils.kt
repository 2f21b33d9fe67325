package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Keeps this context but swaps its Job for ofc.a's result; the current Job may be null.
 */
internal fun CoroutineScope.createScope() = CoroutineScope(
    coroutineContext + ofc.a(coroutineContext[Job])
)
