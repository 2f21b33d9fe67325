/*
 * Passes each emitted value to the wrapped collector through ChannelFlows.withContextUndispatched
 * with the stored context; its thread context elements are computed once, at construction.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

class UndispatchedContextCollector<T>(collector: FlowCollector<T>, private val context: CoroutineContext): FlowCollector<T> {

    private val contextHash = ThreadContexts.threadContextElements(context)

    private val emitRef: suspend (T) -> Unit = collector::emit

    override suspend fun emit(value: T) {
        ChannelFlows.withContextUndispatched(context, value, contextHash, emitRef)
    }
}
