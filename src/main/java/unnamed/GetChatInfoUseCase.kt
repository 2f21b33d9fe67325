package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The info of the chat a request names, from the chat's component of the signed-in user (made
 * when the chat is first asked for); again whenever the user or the chat's component changes.
 */
class GetChatInfoUseCase(private val profile: Profile) {
    @OptIn(ExperimentalCoroutinesApi::class)
    operator fun invoke(chatRequest: ChatRequest): Flow<ChatInfo> =
        profile.userComponentHolder.userComponentFlow()
            .flatMapLatest { it.chatRepository.chatComponentFlow(chatRequest) }
            .map { ChatInfo.from(it.chat()) }
            .flowOn(profile.appDispatchers.logic)

    /**
     * The chat's stored info each time it changes: a pair of the info and, when the chat cannot be
     * had, the error (one of them set). The chats are read on the profile's logic looper.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun execute(chatRequest: ChatRequest): Flow<Pair<com.yandex.messaging.internal.storage.ChatInfo?, ChatError?>> =
        profile.userComponentHolder.userComponentFlow()
            .flatMapLatest { it.chatRepository.chatInfoFlow(chatRequest) }
            .flowOn(profile.appDispatchers.logic)
            .map { result ->
                when (result) {
                    is ChatInfoResult.Success -> Pair(result.value, null)
                    is ChatInfoResult.Error -> Pair(null, result.error)
                }
            }
}
