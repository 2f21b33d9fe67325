/*
 * Searches a chat's participants by query text on the io dispatcher. search wraps its arguments in
 * SearchParams and calls execute, which awaits the chat's component and asks its participants API
 * controller.
 */
package unnamed

import com.yandex.messaging.internal.entities.BusinessItem
import kotlinx.coroutines.withContext

class SearchChatParticipantsUseCase(
    private val chatScopeBridge: ChatScopeBridge,
    private val dispatchers: Dispatchers2
) : UseCase3<SearchChatParticipantsUseCase.SearchParams, List<BusinessItem>> {

    suspend fun search(chat: ChatRequest, query: String): List<BusinessItem> {
        return execute(
            SearchParams(
                chat = chat,
                query = query
            )
        )
    }

    override suspend fun execute(params: SearchParams): List<BusinessItem> {
        return withContext(dispatchers.io) {
            chatScopeBridge.awaitChatComponent(params.chat).getChatParticipantsApiController()
                .searchParticipants(params.query)
        }
    }

    /**
     * A plain class, not a data class, so two params with equal values are not equal to each
     * other.
     */
    class SearchParams(
        val chat: ChatRequest,
        val query: String
    )
}
