@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.assert
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.launch

/**
 * Runs transform for each upstream value and cancels the transform still running for the previous
 * value, so only the latest value's transform runs to completion.
 */
internal class ChannelFlowTransformLatest<T, R>(
    private val transform: suspend FlowCollector<R>.(value: T) -> Unit,
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, R>( // Create an intermediate flow with given context, capacity, and buffer overflow strategy
    flow, context, capacity, onBufferOverflow
) {
    // Override the create function to create a new ChannelFlowTransformLatest instance
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<R> = ChannelFlowTransformLatest(
        transform, flow, context, capacity, onBufferOverflow
    )

    // Override the flowCollect function to collect elements from the original flow
    override suspend fun flowCollect(collector: FlowCollector<R>) {
        assert { collector is SendingCollector } // Assert that collector is a SendingCollector
        // coroutineScope returns only after the last launched transform completes, and a failing
        // transform cancels the upstream collection.
        coroutineScope { // Create a coroutine scope
            var previousFlow: Job? = null // Initialize the previous flow to null
            flow.collect { value -> // Collect elements from the original flow
                previousFlow?.apply {
                    // join waits for the cancelled block to finish before the next one starts, so
                    // two transforms never emit at the same time.
                    cancel(ScopedFlowCancellationException())
                    join() // Cancel the previous flow and wait for its completion
                }

                // UNDISPATCHED runs the transform at once in the collecting coroutine until its
                // first suspension, before the next upstream value is collected.
                previousFlow = launch(start = CoroutineStart.UNDISPATCHED) {
                    transform(collector, value) // Launch a new coroutine and apply the transform function to the emitted element
                }
            }
        }
    }
}
