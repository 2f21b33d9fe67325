package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

/** The times of a chat's messages that mention the user and are not yet seen, as its component's [PersonalMentionsRepository] keeps them. */
@OptIn(ExperimentalCoroutinesApi::class)
class GetPersonalMentionsUseCase(private val chatScopeBridge: ChatScopeBridge, private val dispatchers: Dispatchers2) {
    fun run(chatRequest: ChatRequest): Flow<List<Long>> =
        chatScopeBridge.chatComponentFlow(chatRequest).flowOn(dispatchers.logic).flatMapLatest {
            it.personalMentionsRepository?.unseen ?: flowOf(emptyList())
        }
}
