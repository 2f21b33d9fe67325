package unnamed

/**
 * What a chat screen knows of its chat once the chat's component is there: the chat's id and kind
 * (private, with the user themselves, a channel) and, for a private chat, the other user.
 */
class ChatInfo(
    val chatId: String,
    val chatInternalId: Long,
    val addresseeId: String?,
    val isPrivate: Boolean,
    val isSavedMessages: Boolean,
    val isChatWithBot: Boolean,
) {
    companion object {
        @JvmStatic
        fun from(chat: PersistentChat): ChatInfo =
            ChatInfo(chat.chatId, chat.chatInternalId, chat.addresseeId, chat.isPrivate, chat.isSavedMessages, chat.isChatWithBot)
    }
}
