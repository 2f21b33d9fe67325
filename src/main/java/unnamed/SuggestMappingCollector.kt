/*
 * Collector that casts each value to UserComponent and forwards that component's suggestions for
 * the stored parameters.
 */
package unnamed

import com.yandex.messaging.internal.entities.GetSuggestParam
import kotlinx.coroutines.flow.FlowCollector

class SuggestMappingCollector<T : Any?>(
    private val collector: FlowCollector<List<String>>,
    private val params: GetSuggestParam
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val userComponent = (value as UserComponent)
        // A null result from the repository is emitted as an empty list.
        collector.emit(userComponent.suggestRepository().getSuggest(params) ?: emptyList())
    }
}
