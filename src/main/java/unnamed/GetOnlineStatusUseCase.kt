/*
 * Maps a chat request to a flow of its addressee's online status. It switches to a new status flow
 * each time the chat's component is emitted again.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn

/** A chat's online status: its addressee's ([GetUserOnlineStatusUseCase]) in a private chat with another user; other chats have none. */
@OptIn(ExperimentalCoroutinesApi::class)
class GetOnlineStatusUseCase(
    private val chatScopeBridge: ChatScopeBridge,
    private val dispatchers: Dispatchers2,
    private val getUserOnlineStatusUseCase: GetUserOnlineStatusUseCase,
) {
    /**
     * flowOn moves only the component lookup onto dispatchers.logic. flatMapLatest cancels the
     * previous status flow when a new component arrives, so a chat that stops qualifying stops
     * emitting statuses.
     */
    fun run(chatRequest: ChatRequest): Flow<OnlineStatus> =
        chatScopeBridge.chatComponentFlow(chatRequest).flowOn(dispatchers.logic).flatMapLatest {
            val chat = it.persistentChat
            val addresseeId = chat.addresseeId
            // addresseeId is read into a local so that the null check smart-casts it. A
            // saved-messages chat is private but still gets an empty flow.
            if (chat.isPrivate && !chat.isSavedMessages && addresseeId != null) getUserOnlineStatusUseCase.execute(addresseeId) else emptyFlow()
        }
}
