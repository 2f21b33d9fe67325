/*
 * Forwards each collected flow value to the LiveData scope, suspending until it is emitted.
 */
package unnamed

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.FlowCollector

class FlowLiveDataCollector<T>(
    private val scope: LiveDataScope<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        scope.emit(value)
    }
}
