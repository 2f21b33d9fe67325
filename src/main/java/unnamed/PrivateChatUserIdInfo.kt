package unnamed

import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse

/** A stored private chat: its id, the other user's id, its flags and the time of its latest stored message. */
class PrivateChatUserIdInfo(
    val chatId: String,
    val userId: String?,
    val flags: Long,
    val lastTimestamp: Long?
) {
    /** Whether this history holds a message newer than the chat's latest stored one. */
    fun needsUpdate(history: ChatHistoryResponse): Boolean {
        val latest = history.messages?.maxOfOrNull { it.serverMessage.serverMessageInfo.timestamp } ?: return false
        return lastTimestamp == null || latest > lastTimestamp
    }
}
