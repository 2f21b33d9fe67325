package unnamed

import android.content.Context
import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.entities.ChatFlags
import com.yandex.messaging.internal.entities.ChatNamespaces
import com.yandex.messaging.internal.entities.Message
import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse
import com.yandex.messaging.internal.storage.StorageDatabase

/**
 * Stores what a history sync brought: each chat's messages, built from the server's (MessageBuilder)
 * and written by the timeline's writer (TimelineUpdater) in one transaction per chat. A chat the
 * storage does not hold yet is stored first; a private one with the other user who wrote in it.
 * Tells which messages were new to the storage.
 */
class MessagesSyncWriter(
    private val context: Context,
    private val database: StorageDatabase,
    private val moshi: Moshi,
    private val messageBuilder: MessageBuilder,
    private val textFormatterFactory: TextFormatterFactory,
    private val messageLogger: MessageLogger,
) {
    class Stored(val chat: PersistentChat, val message: Message)

    fun store(histories: Array<ChatHistoryResponse>?, ownGuid: String?): List<Stored> {
        val stored = ArrayList<Stored>()
        for (history in histories ?: return stored) {
            val messages = messageBuilder.buildAll(history.messages)
            if (messages.isEmpty()) {
                continue
            }
            database.openTransaction().use { transaction ->
                storeAuthors(history)
                val chat = chatOf(history.chatId, messages, ownGuid)
                val updater = TimelineUpdater(context, database, moshi, CacheOwnerCredentials { ownGuid }, textFormatterFactory,
                    messageLogger, ChangeSet(database, transaction))
                for (message in messages) {
                    val isNew = !database.userStorage.hasMessage(chat.chatInternalId, message.timestamp)
                    if (updater.saveMessage(chat, message, false) >= 0 && isNew) {
                        stored.add(Stored(chat, message))
                    }
                }
                val last = messages.maxBy { it.timestamp }
                val known = database.accountStorage.findLastTimestamp(chat.chatInternalId)
                if (known == null || known < last.timestamp) {
                    database.accountStorage.setLastMessage(chat.chatInternalId, last.timestamp, last.seqNo)
                }
                // The storage holds messages up to here: the next history asks from one window before.
                if (database.revisions.lastMessageTimestamp < last.timestamp) {
                    database.revisions.updateLastMessageTimestamp(last.timestamp)
                }
                transaction.setTransactionSuccessful()
            }
        }
        return stored
    }

    /** The messages' authors as the server named them: a user new to the storage, or a newer version of one. */
    private fun storeAuthors(history: ChatHistoryResponse) {
        val users = database.chatMutes
        for (out in history.messages ?: return) {
            val from = out.serverMessage?.serverMessageInfo?.from ?: continue
            val userId = from.userId ?: continue
            val stored = users.findVersion(userId)
            if (stored == null) {
                users.insert(userId, from.displayName, from.version, 0)
            } else if (stored < from.version) {
                users.update(userId, from.displayName, from.version)
            }
        }
    }

    private fun chatOf(chatId: String, messages: Array<Message>, ownGuid: String?): PersistentChat {
        val chats = database.localStorage
        var record = chats.findById(chatId)
        if (record == null) {
            val private = !ChatNamespaces.isGroupChat(chatId) && !ChatNamespaces.INSTANCE.isChannelChat(chatId)
            val addressee = if (private) messages.firstOrNull { it.authorGuid != null && it.authorGuid != ownGuid }?.authorGuid else null
            val internalId = (chats.listIds().maxOrNull() ?: 0L) + 1
            record = ChatRecord(internalId, chatId, System.currentTimeMillis() / 1000.0, addressee, null, if (private) 1 else 0, 0, false)
            chats.insert(record)
        }
        val isPrivate = record.addresseeId != null || ChatFlags.hasFlagA(record.flags)
        return PersistentChat(record.chatInternalId, record.chatId, record.addresseeId, isPrivate, false, false, false, false, null,
            record.isTransient, false, null, null)
    }
}
