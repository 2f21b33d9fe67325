/*
 * Merges several flows into one channel-backed flow. collectTo starts one coroutine per source in
 * the producer scope, and each one sends its values into the shared channel, so items interleave
 * in arrival order, not source order. create rebuilds the merge with new context, capacity and
 * overflow settings when operators such as buffer or flowOn are fused into it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@OptIn(InternalCoroutinesApi::class)
internal class ChannelLimitedFlowMerge<T>(
    private val flows: Iterable<Flow<T>>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collectTo(scope: ProducerScope<T>): Unit {
        val collector = object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // With the default SUSPEND policy, send waits while the buffer is full, so a slow
                // collector throttles every source.
                scope.send(value)
            }
        }
        flows.forEach { flow ->
            scope.launch {
                flow.collect(collector)
            }
        }
    }

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        ChannelLimitedFlowMerge(flows, context, capacity, onBufferOverflow)

    override fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> =
        super.produceImpl(scope)
}
