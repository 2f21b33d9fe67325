/*
 * Use case that runs on the background dispatcher and turns each emitted user component into a
 * suggestion list for the given parameters through SuggestMappedFlow.
 */
package unnamed

import com.yandex.messaging.internal.entities.GetSuggestParam
import kotlinx.coroutines.flow.Flow

class GetSuggestUseCase(
    private val userComponentHolder: UserComponentHolder,
    dispatchers: CoroutineDispatchers,
) : UseCase<GetSuggestParam, List<String>>(dispatchers.background()) {
    override fun run(params: GetSuggestParam): Flow<List<String>> {
        val userComponents = userComponentHolder.userComponentFlow()
        return SuggestMappedFlow(userComponents, params)
    }
}
