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
    /**
     * Whether the user is a member of the chat: a private chat's two users and the chat with oneself
     * are; the members of other chats are not synced in this build, so none is known there.
     */
    fun isMember(): Boolean = isPrivate || isSavedMessages

    /** Whether the user can write to the chat: a member can. */
    fun canWrite(): Boolean = isMember()

    companion object {
        @JvmStatic
        fun from(chat: PersistentChat): ChatInfo =
            ChatInfo(chat.chatId, chat.chatInternalId, chat.addresseeId, chat.isPrivate, chat.isSavedMessages, chat.isChatWithBot)
    }
}
