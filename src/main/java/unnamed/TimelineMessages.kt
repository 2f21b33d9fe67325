package unnamed

import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.entities.MessageData
import com.yandex.messaging.internal.storage.StorageDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The latest messages of one chat as the storage holds them (read through MessageCursor), oldest first: read when collected
 * and again whenever the storage reports a change of the chat (on the logic looper, where the
 * hub takes listeners).
 */
class TimelineMessages(
    private val chat: PersistentChat,
    private val storage: StorageDatabase,
    private val chatEventHub: ChatEventHub,
    private val moshi: Moshi,
    private val logic: CoroutineDispatcher,
) {
    class Item(val historyId: Long, val author: String?, val data: MessageData?, val starred: Boolean = false)

    fun flow(): Flow<List<Item>> =
        chatEventHub.chatChangedFlow(chat.chatInternalId)
            .map { read() }
            .flowOn(logic)

    /**
     * The same messages as a cursor over the storage's rows, newest first (as a timeline's adapter
     * binds them), queried anew on each change; the collector closes each cursor it is done with.
     */
    fun cursors(): Flow<MessageCursor> =
        chatEventHub.chatChangedFlow(chat.chatInternalId)
            .map { storage.userStorage.queryMessagesByChat(moshi, chat.chatId, 0).apply { count } }
            .flowOn(logic)

    /** Whether the chat [chatId] (a thread of this chat's message) has messages in the storage. */
    fun hasMessagesIn(chatId: String): Boolean =
        storage.userStorage.queryMessagesByChat(moshi, chatId, 0).use { it.count > 0 }

    /** The message of the chat with this history id (the id [Item] carries), or null. */
    fun find(historyId: Long): Item? = read(Int.MAX_VALUE).firstOrNull { it.historyId == historyId }

    private fun read(limit: Int = LIMIT): List<Item> {
        val items = ArrayList<Item>()
        storage.userStorage.queryMessagesByChat(moshi, chat.chatId, 0).use { cursor ->
            while (cursor.moveToNext() && items.size < limit) {
                items.add(Item(cursor.messageId, cursor.author, cursor.messageData, cursor.isStarredFlagSet))
            }
        }
        // The rows come newest first.
        items.reverse()
        return items
    }

    private companion object {
        const val LIMIT = 100
    }
}

/**
 * A signal once the listeners are in, then each time the storage reports a change of the chat
 * [chatInternalId] (or flushes its changes): a read on the first signal misses no change after it
 * (a read before the listeners are in could miss a sync's store that comes between them).
 */
fun ChatEventHub.chatChangedFlow(chatInternalId: Long): Flow<Unit> = callbackFlow {
    val chatListener = object : ChatEventHub.ChatEventListener {
        override fun onChatInternalIdsChanged(chatInternalIds: java.util.HashSet<Long>) {
            if (chatInternalId in chatInternalIds) trySend(Unit)
        }
    }
    val changeListener = ChatEventHub.ChangeListener { trySend(Unit) }
    addChatListener(chatListener)
    addChangeListener(changeListener)
    trySend(Unit)
    awaitClose {
        removeChatListener(chatListener)
        removeChangeListener(changeListener)
    }
}
