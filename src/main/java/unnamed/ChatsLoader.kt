package unnamed

import com.yandex.messaging.internal.entities.ChatData

/** Loads the server's data of chats by id (get_chats_data), once for all of them. */
class ChatsLoader(private val api: MessengerApi) {
    suspend fun loadChats(chatIds: List<String>): Array<ChatData>? =
        if (chatIds.isEmpty()) emptyArray() else api.loadChatsData(chatIds.distinct())
}
