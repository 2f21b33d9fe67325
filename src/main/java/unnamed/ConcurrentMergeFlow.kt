/*
 * Merges a flow of flows into one flow, collecting several inner flows at once and sending their
 * values into one channel in arrival order. It builds on the coroutines ChannelFlow base, so
 * buffer and context operators on the result go through create and keep the same sources and
 * concurrency. collectTo gates each launch with a semaphore, and produceImpl runs that collection
 * inside a producer coroutine.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

class ConcurrentMergeFlow<T>(
    private val sources: Flow<Flow<T>>,
    private val concurrency: Int,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(
    context = context,
    capacity = capacity,
    onBufferOverflow = onBufferOverflow
) {
    override fun additionalToStringProps(): String = "concurrency=$concurrency"

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> {
        return ConcurrentMergeFlow(
            sources = sources,
            concurrency = concurrency,
            context = context,
            capacity = capacity,
            onBufferOverflow = onBufferOverflow
        )
    }

    override suspend fun collectTo(scope: ProducerScope<T>) {
        // The coroutines Semaphore requires at least one permit, so concurrency must be positive.
        val semaphore = Semaphore(permits = concurrency)
        // All inner collectors share this collector, which sends into the producer channel, so
        // values from different inner flows interleave.
        val channelCollector = SendingCollector(scope)
        // Taken from the collecting coroutine so a cancelled collection stops before taking
        // another permit or launching another inner flow.
        val job: Job? = coroutineContext[Job]

        // each inner flow is collected in its own coroutine, at most `concurrency` at a time
        sources.collect { flow ->
            job?.ensureActive()
            // Suspends the outer collection while all permits are held: with concurrency 2, the
            // third inner flow waits until one of the first two completes.
            semaphore.acquire()
            // Launched as a child of the producer, so the channel stays open until every inner
            // coroutine finishes, and a failure in one cancels the rest.
            scope.launch {
                try {
                    flow.collect(channelCollector)
                } finally {
                    // Released in finally so a failed or cancelled inner flow still frees its
                    // slot.
                    semaphore.release()
                }
            }
        }
    }

    override fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> {
        // Any other overflow strategy uses the base implementation; only SUSPEND produces directly
        // with this flow's context and capacity.
        if (onBufferOverflow != BufferOverflow.SUSPEND) return super.produceImpl(scope)
        return scope.produce(context, capacity) {
            collectTo(this)
        }
    }
}
