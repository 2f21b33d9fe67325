/*
 * Derives display values for one chat from its flags, the chats repository, and contact and
 * account storage. These values are the title, display name, avatar URI and addressee phone. It
 * packs them, with a database snapshot, into a NameSnapshot. The getters branch on the chat kind
 * and check saved messages first. Every addressee-based value blocks the caller while it is looked
 * up.
 */
package unnamed

import android.content.Context
import com.yandex.messaging.internal.storage.StorageDatabase
import kotlinx.coroutines.runBlocking

open class NameReader(
    context: Context,
    private val chat: PersistentChat,
    private val appDatabase: StorageDatabase,
    private val chatsRepository: ChatsRepository,
) {
    private val groupChatTitle = context.getString(R.string.mu_group_chat_title)
    private val savedMessagesTitle = context.getString(R.string.mu_div_savedmessages)
    private val contactNames: UserInfoProvider = appDatabase.contactsStorage
    private val contactDao: ThreadDao = appDatabase.accountStorage

    /**
     * The repository lookup runs inside runBlocking, so this method and every getter built on it
     * block the calling thread.
     */
    fun getActualAddresseeId() = runBlocking {
        chatsRepository.getAddresseeId(chat)
    }

    fun getChatTitle() : String {
        // Saved messages get an empty title, and a private chat with no addressee id also gets an
        // empty string.
        return if (chat.isSavedMessages) {
            ""
        } else if (chat.isPrivate) {
            chat.addresseeId.orEmpty()
        } else {
            chat.chatId
        }
    }

    fun getFormattedAddresseeId() = getActualAddresseeId()?.let { contactNames.getUserPhone(it) }

    fun getAddresseeName() = getActualAddresseeId()?.let { contactNames.getDisplayNameOrEmpty(it) }.orEmpty()

    fun getAvatarUri(): String? {
        return when {
            chat.isSavedMessages -> "messenger://saved_messages_icon_uri"

            chat.isPrivate || chat.isSupportNamespace ->
                getFormattedAddresseeId()

            // Thread chats prefer the stored avatar and fall back to the addressee's value.
            chat.isThreadChat ->
                getRemoteAvatarUri() ?: getFormattedAddresseeId()

            else -> getRemoteAvatarUri()
        }
    }

    fun getRemoteAvatarUri(): String? {
        return contactDao.getAvatarId(chat.chatInternalId)?.let(AvatarUriHelper::buildAvatarUri)
    }

    fun getStoredName(): String? {
        return contactDao.getNameById(chat.chatInternalId)
    }

    /**
     * Null or blank results from any branch become the group chat title. For example, a thread
     * chat with no stored name and an addressee whose display name is empty ends with
     * groupChatTitle.
     */
    fun getDisplayName(): String {
        return when {
            chat.isSavedMessages -> savedMessagesTitle
            chat.isPrivate || chat.isSupportNamespace -> getAddresseeName()
            chat.isThreadChat -> getStoredName() ?: getAddresseeName()
            else -> getStoredName()
        }?.takeIf(String::isNotBlank) ?: groupChatTitle
    }

    /**
     * Thread chats return the stored name as is, possibly null, without the fallbacks of
     * getDisplayName.
     */
    fun getTitle() = if (chat.isThreadChat) getStoredName() else getDisplayName()

    /**
     * The database snapshot is taken before the names are read, because arguments are evaluated in
     * order.
     */
    fun buildSnapshot(): NameSnapshot = NameSnapshot(
        snapshot = appDatabase.takeSnapshot(),
        displayName = getDisplayName(),
        chatTitle = getChatTitle(),
        avatarUri = getAvatarUri(),
    )
}
