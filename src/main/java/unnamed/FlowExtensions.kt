/*
 * Extension operators for kotlinx Flow. The main one wraps a flow of Subscription values so that
 * at most one emitted value stays open: each new value closes the one before it, and the last one
 * is closed when collection ends for any reason. The others hand values to an androidx Consumer or
 * run an action on the first value only.
 */
package unnamed

import androidx.core.util.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformWhile

fun <T : Subscription> Flow<T>.autoClosing(): Flow<T> {
    return flow {
        // Shared between the collector and the finally block, so the last value stored by the
        // collector can still be closed here.
        val holder = AutoClosingHolder<T?>()
        try {
            collect(AutoClosingCollector(holder, this))
        } finally {
            // Runs on normal completion, on error and on cancellation. The value stored last is
            // closed here, or nothing if no value was stored.
            holder.value?.close()
        }
    }
}

fun <T> Flow<T>.launchIn(scope: CoroutineScope, consumer: Consumer<T>): Job {
    return onEach { value ->
        consumer.accept(value)
    }.launchIn(scope)
}

fun <T> Flow<T>.onFirst(action: suspend (T) -> Unit): Flow<T> {
    return transformWhile { value ->
        action(value)
        // Returning false stops upstream collection after the first value. Nothing is emitted, so
        // the resulting flow is empty.
        false
    }
}

private class AutoClosingCollector<T : Subscription>(
    private val holder: AutoClosingHolder<T?>,
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        emitValue(value)
    }

    // Closes the previously emitted value before passing the new one downstream
    private suspend fun emitValue(value: T) {
        holder.value?.close()
        // The holder is updated only after downstream returns, so the holder keeps the old value
        // until the new one has been delivered.
        downstream.emit(value)
        holder.value = value
    }
}
