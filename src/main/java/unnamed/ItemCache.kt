package unnamed

import android.graphics.drawable.Drawable
import java.util.Date

/** What each chat's row showed last, by chat id, so a row bound to the chat again shows it before its flows emit. */
class ItemCache {
    private val entries = HashMap<String, ItemCacheEntry>()

    operator fun get(chatId: String): ItemCacheEntry = entries.getOrPut(chatId) { ItemCacheEntry() }
}

/** The values one chat's row showed last; each is null until the row showed one. */
class ItemCacheEntry {
    private var name: String? = null
    private var avatar: Drawable? = null
    private var lastMessage: CharSequence? = null
    private var lastMessageDate: Date? = null
    private var lastMessageStatus: MessageTime? = null
    private var online: Boolean? = null
    private var meetingVisible: Boolean? = null

    fun name() = name
    fun avatar() = avatar
    fun lastMessage() = lastMessage
    fun lastMessageDate() = lastMessageDate
    fun lastMessageStatus() = lastMessageStatus
    fun online() = online
    fun meetingVisible() = meetingVisible

    fun setName(name: String) { this.name = name }
    fun setAvatar(avatar: Drawable?) { this.avatar = avatar }
    fun setLastMessage(lastMessage: CharSequence) { this.lastMessage = lastMessage }
    fun setLastMessageDate(lastMessageDate: Date?) { this.lastMessageDate = lastMessageDate }
    fun setLastMessageStatus(lastMessageStatus: MessageTime) { this.lastMessageStatus = lastMessageStatus }
    fun setOnline(online: Boolean) { this.online = online }
    fun setMeetingVisible(meetingVisible: Boolean) { this.meetingVisible = meetingVisible }
}
