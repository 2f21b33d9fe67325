/*
 * Drops null values and forwards each non-null value downstream unchanged, in arrival order.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class FilterNotNullCollector<T : Any>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        if (value != null) {
            downstream.emit(value)
        }
    }
}
