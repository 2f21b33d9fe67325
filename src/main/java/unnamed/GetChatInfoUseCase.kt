package unnamed

import com.yandex.messaging.internal.storage.ChatInfo
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The info of a chat of the profile's signed-in user, each time it changes: a pair of the info and,
 * when the chat cannot be had, the error (one of them set). The chats are read on the profile's
 * logic looper.
 */
class GetChatInfoUseCase(private val profile: Profile) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun execute(chatRequest: ChatRequest): Flow<Pair<ChatInfo?, ChatError?>> =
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
