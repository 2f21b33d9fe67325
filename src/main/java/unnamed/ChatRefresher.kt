package unnamed

import android.os.Handler
import android.os.Looper
import com.yandex.messaging.internal.entities.ChatData
import com.yandex.messaging.internal.storage.CacheStorage
import com.yandex.messaging.internal.storage.StorageDatabase

/**
 * Brings the stored data of one chat up to the server's (get_chats_data) after a change of it: the
 * answer is stored on the logic looper and the chat's change is told to the hub.
 */
class ChatRefresher(
    private val api: MessengerApi,
    private val cacheStorage: CacheStorage,
    private val appDatabase: StorageDatabase,
    private val chat: PersistentChat,
    logicLooper: Looper,
    private val chatEventHub: ChatEventHub,
) {
    private val logic = Handler(logicLooper)

    /** Stores the server's data of the chat when it is newer than the stored version. */
    fun refresh() = load(force = false)

    /** Stores the server's data of the chat without comparing versions first (after a conflict the stored one is stale); the storage still keeps only a newer one. */
    fun forceRefresh() = load(force = true)

    private fun load(force: Boolean) {
        api.getChatsData(listOf(chat.chatId), object : MessengerApi.ErrorCallback<Array<ChatData>> {
            override fun onSuccess(t: Array<ChatData>) {
                val data = t.firstOrNull { it.chatId == chat.chatId } ?: return
                logic.post {
                    // An answer after the profile's close finds the storage closed: nothing to store it in.
                    if (!appDatabase.isOpen()) return@post
                    if (!force && data.version <= appDatabase.chatsDao().getChatVersion(chat.chatId)) return@post
                    // refreshAll gathers the write's changes and commits it.
                    val internalId = cacheStorage.beginWrite().use { facade -> facade.saveChat(data).also { facade.refreshAll() } }
                    chatEventHub.onChatUpdated(internalId, chat.chatId)
                }
            }

            override fun onError(code: Int): Boolean = false
        })
    }
}
