package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] wrapper: checks for cancellation before passing each value on to [collector].
 */
internal class CollectorWrapper<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws CancellationException once cancelled, so no further values reach collector.
        coroutineContext.ensureActive()
        collector.emit(value)
    }

}
