package unnamed

/**
 * What the screens know of a chat: its id and kind (private, with the user themselves, with a bot)
 * and, for a private chat, the other user; its shown name where the storage was read for it. The
 * user's chat repository hands it out (chatInfoFlow); the user's own info is another class
 * (com.yandex.messaging.internal.storage.ChatInfo). [rights] is the mask of the user's rights in the
 * chat as user_roles keeps it (0 where no row is stored); [avatarId] the chat's avatar (a file of the
 * chat backend), none where the chat has none.
 */
class ChatInfo @JvmOverloads constructor(
    val chatId: String,
    val chatInternalId: Long,
    val addresseeId: String?,
    val isPrivate: Boolean,
    val isSavedMessages: Boolean,
    val isChatWithBot: Boolean,
    val displayName: String? = null,
    val rights: Int = 0,
    val avatarId: String? = null,
    /** Whether the chat's notifications are off (chat_mutes, from the user's chat mutings bucket). */
    val isMuted: Boolean = false,
    /** The chat's members as the storage keeps them (chat_members). */
    val participantsCount: Int = 0,
    /** Whether the chat is a channel (its flags' public-channel bit). */
    val isChannel: Boolean = false,
    /** Whether the user is one of the chat's admins (chat_admins). */
    val isAdmin: Boolean = false,
) {
    /**
     * The count with the members of the groups and departments in the chat: the storage keeps the
     * members one by one only, so it is the same count.
     */
    val extendedParticipantsCount: Int get() = participantsCount

    /** Whether the chat asks for the extended count: no chat data here names it, so none does. */
    val prefersExtendedCount: Boolean get() = false

    /** The chat with oneself has no notifications to switch. */
    val notificationsUnavailable: Boolean get() = isSavedMessages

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
