package unnamed

import com.yandex.messaging.internal.storage.StorageDatabase

/** The stored chats as the notifications read them. */
class ChatsRepository(private val appDatabase: StorageDatabase) {
    /**
     * The other user of a private chat; a thread's is that of the chat it hangs on. Null for a chat
     * with no such user (a group, a channel).
     */
    suspend fun getAddresseeId(chat: PersistentChat): String? {
        chat.addresseeId?.let { return it }
        val parent = chat.parentInternalId ?: return null
        return appDatabase.localStorage.findByName(parent)?.addresseeId
    }
}
