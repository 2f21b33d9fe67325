/*
 * Cold flow that, each time it is collected, collects the user component flow through
 * SuggestMappingCollector and emits one suggestion list per component.
 */
package unnamed

import com.yandex.messaging.internal.entities.GetSuggestParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuggestMappedFlow(
    private val flow: Flow<UserComponent>,
    private val params: GetSuggestParam
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        flow.collect(SuggestMappingCollector(collector, params))
    }
}
