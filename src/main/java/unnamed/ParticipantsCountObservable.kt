package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps a chat's stored members current while its count shows: each subscription reads the chat's
 * data again from the backend (the chat's ChatRefresher: get_chats_data, stored when newer).
 */
class ParticipantsCountObservable(
    private val chatScopeBridge: ChatScopeBridge,
    private val chatRequest: ChatRequest,
    private val scope: CoroutineScope,
) {
    fun subscribe(): Disposable {
        val job = scope.launch {
            chatScopeBridge.awaitChatComponent(chatRequest).chatMembershipController.chatRefresher.refresh()
        }
        return Disposable { job.cancel() }
    }
}
