package unnamed

import com.yandex.messaging.internal.entities.ChatParticipantsReducedParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The admins of a chat, as the backend lists them (get_chat_members with the admin role): the callback gets their guids. */
class ChatAdminsObservable(
    private val chatScopeBridge: ChatScopeBridge,
    private val scopes: CoroutineScopes,
) {
    fun subscribe(chatRequest: ChatRequest, callback: (Set<String>) -> Unit): Subscription {
        val job = scopes.mainScope().launch {
            val admins = withContext(Dispatchers.IO) {
                chatScopeBridge.awaitChatComponent(chatRequest).getChatParticipantsApiController()
                    .getParticipants(ChatParticipantsReducedParams(arrayOf(ChatMemberRole.Admin.apiName), null, MAX_ADMINS, false))
            }
            callback(admins.map { it.id }.toSet())
        }
        return Subscription { job.cancel() }
    }

    private companion object {
        const val MAX_ADMINS = 100
    }
}
