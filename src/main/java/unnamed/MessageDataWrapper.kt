package unnamed

import com.yandex.messaging.internal.entities.MessageData
import com.yandex.messaging.internal.entities.NotificationMeta
import com.yandex.messaging.internal.entities.ReplyData
import java.util.Date

/** A timeline row with its data, as the row's callbacks get it (see MessageCursor.accept). */
interface MessageDataWrapper<D : MessageData> {
    val date: Date
    /** The row's timestamp in the chat's history. */
    val historyId: Long
    /** A copy of a message forwarded in another one. */
    val isForwarded: Boolean
    /** The timestamp of the message a forwarded copy stands in. */
    val hostTimestamp: Long?
    /** The chat a forwarded copy was taken from. */
    val forwardedChatId: String?
    val replyData: ReplyData?
    val data: D
    val authorId: String
    val isServerMessage: Boolean
    val isRead: Boolean
    /** The message carries forwarded copies. */
    val hasForwards: Boolean
    val forwardedAuthor: String?
    val notificationMeta: NotificationMeta?
    val isEdited: Boolean
    /** The user starred the message. */
    val isStarred: Boolean
    /** The message stands on the server (its data is the server's, under its own timestamp). */
    val isValid: Boolean get() = isServerMessage
}

class MessageDataWrapperImpl<D : MessageData>(
    override val date: Date,
    override val historyId: Long,
    override val isForwarded: Boolean,
    override val hostTimestamp: Long?,
    override val forwardedChatId: String?,
    override val replyData: ReplyData?,
    override val data: D,
    override val authorId: String,
    override val isServerMessage: Boolean,
    override val isRead: Boolean,
    override val hasForwards: Boolean,
    override val forwardedAuthor: String?,
    override val notificationMeta: NotificationMeta?,
    override val isEdited: Boolean,
    override val isStarred: Boolean,
) : MessageDataWrapper<D>

/** Where a row stands in the loaded history: its server timestamp and the history it came with. */
class HistoryState private constructor(val remoteId: Long, val historyId: Long, val isInitialized: Boolean) {
    companion object {
        @JvmStatic
        fun initialized(remoteId: Long, historyId: Long) = HistoryState(remoteId, historyId, true)

        @JvmStatic
        fun notInitialized() = HistoryState(0, 0, false)
    }
}
