package unnamed

import android.os.Handler
import com.yandex.messaging.internal.entities.ChatData
import com.yandex.messaging.internal.entities.ChatId
import com.yandex.messaging.internal.entities.UserData
import com.yandex.messaging.internal.storage.StorageDatabase

/**
 * Makes the chat a request names known to the user's storage, for [ChatRepository] (on the logic
 * looper): the private chat with a user (or a bot) is created on the server (create_private_chat),
 * then the chat and the other user are stored (the chat list told: [ChatEventHub.onSyncStarted]) and the listener hears the chat's id. The
 * thread of a stored chat's message is stored as that chat's thread. The server keeps no other chat
 * for the client to fetch here: any other request not in the storage is not found. The answer comes back to the logic looper; closing the subscription drops it.
 */
open class CreateController(
    private val api: MessengerApi,
    private val storage: StorageDatabase,
    private val dispatchers: AppDispatchers,
    private val chatEventHub: ChatEventHub,
) {
    interface Listener {
        fun onError(error: ChatError)
        fun onChatId(chatId: String)
    }

    open fun createChat(chatRequest: ChatRequest, listener: Listener): Subscription {
        dispatchers.checkThread()
        val logic = Handler(dispatchers.logicLooper)
        if (chatRequest is ExistingChatRequest && ChatId.isThread(chatRequest.chatId)
            && storage.localStorage.findById(ChatId.getParentChatId(chatRequest.chatId)) != null) {
            // The thread of a stored chat's message: its chat is stored under the parent chat (the
            // chat writer keeps the parent's id and the message's timestamp); the server makes it
            // with its first message.
            storage.cacheStorage.beginWrite().use {
                it.createChat(chatRequest.chatId, "")
                it.refreshAll()
            }
            var closed = false
            logic.post { if (!closed) listener.onChatId(chatRequest.chatId) }
            return Subscription { closed = true }
        }
        if (chatRequest !is UserTarget) {
            // Not told once closed (the screen that asked left before the answer).
            var closed = false
            logic.post { if (!closed) listener.onError(ChatError.NOT_FOUND) }
            return Subscription { closed = true }
        }
        var closed = false
        val call = api.createPrivateChat(object : MessengerApi.ChatCallback {
            override fun onError(errorType: ErrorType) {
                logic.post {
                    if (!closed) listener.onError(if (errorType == ErrorType.PRIVACY_RESTRICTIONS) ChatError.FORBIDDEN else ChatError.NETWORK)
                }
            }

            override fun onChatReady(chatData: ChatData, userData: UserData?) {
                logic.post {
                    if (closed) return@post
                    store(chatData, chatRequest.userId, userData)
                    chatEventHub.onSyncStarted()
                    listener.onChatId(chatData.chatId)
                }
            }
        }, chatRequest.userId)
        return Subscription {
            closed = true
            call.cancel()
        }
    }

    /** The private chat (bit 1 of its flags) with its addressee, and the addressee's name when the server sent it. */
    private fun store(chatData: ChatData, addresseeId: String, userData: UserData?) {
        val chats = storage.localStorage
        storage.openTransaction().use { transaction ->
            if (chats.findById(chatData.chatId) == null) {
                val internalId = storage.getChatTimestamp(chatData.chatId)
                chats.insert(ChatRecord(internalId, chatData.chatId, System.currentTimeMillis() / 1000.0, addresseeId, chatData.name,
                    1, chatData.version, false))
            }
            if (userData?.guid != null) {
                storage.chatMutes.insert(userData.guid, userData.displayName, 1, 0)
            }
            transaction.setTransactionSuccessful()
        }
    }
}
