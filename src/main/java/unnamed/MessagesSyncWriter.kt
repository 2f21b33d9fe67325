package unnamed

import android.content.Context
import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.entities.Message
import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse
import com.yandex.messaging.internal.storage.AppDatabaseRoom

/**
 * Stores what a history sync brought: each chat's messages, built from the server's (MessageBuilder)
 * and written through the storage's write (ChatStorageFacade: the chat by its chat writer, the
 * messages by the timeline's writer) in one transaction per chat. The storage is the user's: its
 * owner is the user, so a private chat's addressee reads from the chat's id. Tells which messages
 * were new to the storage.
 */
class MessagesSyncWriter(
    private val context: Context,
    private val database: AppDatabaseRoom,
    private val moshi: Moshi,
    private val messageBuilder: MessageBuilder,
    private val textFormatterFactory: TextFormatterFactory,
    private val messageLogger: MessageLogger,
    private val sdkPreferenceStore: SdkPreferenceStore,
) {
    class Stored(val chat: PersistentChat, val message: Message)

    init {
        (database.cacheStorage as CacheStorage_Impl).writerFactory = {
            val credentials = CacheOwnerCredentials { database.revisions.cacheOwner }
            ChatStorageFacade(context, credentials, database.cacheStorage, moshi, { null }, database,
                ChatViewUpdater_Impl(database), ThreadViewUpdater_Impl(database), textFormatterFactory, object : UserIdChecker {},
                ProtoMetadataConverter(moshi), object : OrganizationChangeReporter {}, object : InitialOrganizationStrategy {},
                messageLogger, sdkPreferenceStore) { it.defaultValue }
        }
    }

    fun store(histories: Array<ChatHistoryResponse>?, ownGuid: String?): List<Stored> {
        val stored = ArrayList<Stored>()
        val owner = checkNotNull(ownGuid) { "sync stores for a known user" }
        if (database.revisions.cacheOwner != owner) {
            database.revisions.updateCacheOwner(owner)
        }
        for (history in histories ?: return stored) {
            val messages = messageBuilder.buildAll(history.messages)
            if (messages.isEmpty()) {
                continue
            }
            database.cacheStorage.beginWrite().use { write ->
                storeAuthors(history)
                val internalId = write.chatEditor.getOrCreateChatId(history.chatId, null)
                val chat = ChatEntityMapper.toPersistentChat(checkNotNull(database.accountStorage.getById(internalId)))
                for (message in messages) {
                    val isNew = !database.userStorage.hasMessage(chat.chatInternalId, message.timestamp)
                    if (write.insertMessage(chat, message, false) >= 0 && isNew) {
                        stored.add(Stored(chat, message))
                    }
                }
                // The storage holds messages up to here: the next history asks from one window before.
                write.clearChatFlags(messages.maxOf { it.timestamp })
                write.refreshAll()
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
}
