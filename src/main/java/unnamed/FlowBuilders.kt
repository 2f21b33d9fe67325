package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** The flow operators the services chain as plain calls: each value handed to an action, collected in a scope. */
object FlowBuilders {
    @JvmStatic
    fun <T> onEach(flow: Flow<T>, action: suspend (T) -> Unit): Flow<T> = flow.onEach(action)

    @JvmStatic
    fun <T> launchIn(flow: Flow<T>, scope: CoroutineScope): Job = flow.launchIn(scope)
}
