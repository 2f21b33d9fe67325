/*
 * Runs the action before forwarding each value, so if the action throws, that value never reaches
 * downstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class OnEachCollector<T>(
    private val downstream: FlowCollector<T>,
    private val action: suspend (T) -> Unit
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        action.invoke(value)
        downstream.emit(value)
    }
}
