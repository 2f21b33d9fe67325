package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class ChatRightsUseCase(
    private val getChatInfoUseCase: GetChatInfoUseCase,
    dispatchers: Dispatchers2
) : UseCase<ChatRequest, RightsSet>(dispatchers.background()) {

    /**
     * Maps each chat info emission (the stored info; a chat that could not be had gives none) to a
     * rights set, on the background dispatcher.
     */
    override fun run(params: ChatRequest): Flow<RightsSet> {
        return getChatInfoUseCase.execute(params).mapNotNull { it.first }.map { RightsSet.fromRights(it.rights) }
    }
}
