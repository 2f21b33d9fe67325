package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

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
     * The same info as a pair of the info and the error the chat could not be had with (one of them
     * set), as the call confirmation reads it: the user's chat info requests report both.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun execute(chatRequest: ChatRequest): Flow<Pair<ChatInfo?, ChatError?>> =
        profile.userComponentHolder.userComponentFlow()
            .flatMapLatest { user ->
                user.chatRepository.chatInfoFlow(chatRequest).map { result ->
                    when (result) {
                        is ChatInfoResult.Error -> Pair(null, result.error)
                        is ChatInfoResult.Success -> Pair(result.value, null)
                    }
                }
            }
            .flowOn(profile.appDispatchers.logic)

    /**
     * The chat's stored info (its name, members, mute, whether the user is an admin) as the user's
     * chat repository reads it on the profile's logic looper; a chat that cannot be had gives none.
     */
    fun run(chatRequest: ChatRequest): Flow<ChatInfo> = execute(chatRequest).mapNotNull { it.first }

    /** The same stored info, under the name the participants count asks for it. */
    fun getChatInfo(chatRequest: ChatRequest): Flow<ChatInfo> = run(chatRequest)
}
