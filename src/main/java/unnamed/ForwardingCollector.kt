/*
 * Passes every emitted value straight through to the wrapped collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ForwardingCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit(value)
}
