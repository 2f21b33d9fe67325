/*
 * Produces a flow telling whether a chat may be marked important. It combines the rights flow and
 * the backend-config flow for the same request, emits nothing until both have produced a value,
 * and emits true only when both flags are set. Repeated values are dropped, and the work runs on
 * the io dispatcher.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class GetCanMarkAsImportantUseCase(
    private val getChatRightsUseCase: ChatRightsUseCase,
    private val getChatBackendConfigUseCase: ChatBackendConfigUseCase,
    dispatchers: Dispatchers2
) : BaseUseCase<ChatRequest, Boolean>(dispatchers.io) {

    override fun run(params: ChatRequest): Flow<Boolean> {
        return getChatRightsUseCase(params)
            .combine(getChatBackendConfigUseCase(params)) { rights, config ->
                rights.canMarkAsImportant && config.isMarkAsImportantEnabled
            }
            .distinctUntilChanged()
    }
}
