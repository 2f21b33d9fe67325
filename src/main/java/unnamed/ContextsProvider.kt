package unnamed

import kotlinx.coroutines.CoroutineName
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine contexts the messenger's use cases run their work in, beside the dispatcher they
 * add themselves: [background] names the work as background work.
 */
class ContextsProvider {
    fun background(): CoroutineContext = CoroutineName("messenger background")
}
