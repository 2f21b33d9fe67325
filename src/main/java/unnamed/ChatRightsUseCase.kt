package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChatRightsUseCase(
    private val getChatInfoUseCase: GetChatInfoUseCase,
    dispatchers: Dispatchers2
) : UseCase<ChatRequest, RightsSet>(dispatchers.background()) {

    /**
     * Maps each chat info emission to a rights set, on the background dispatcher.
     */
    override fun run(params: ChatRequest): Flow<RightsSet> {
        return getChatInfoUseCase(params).map { RightsSet.fromRights(it.rights) }
    }
}
