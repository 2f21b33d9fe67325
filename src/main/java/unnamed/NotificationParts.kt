package unnamed

import android.content.Context
import android.net.Uri
import com.yandex.messaging.internal.entities.EmptyMessageData
import com.yandex.messaging.internal.entities.FileMessageData
import com.yandex.messaging.internal.entities.GalleryMessageData
import com.yandex.messaging.internal.entities.ImageMessageData
import com.yandex.messaging.internal.entities.MediaMessageData
import com.yandex.messaging.internal.entities.MessageData
import com.yandex.messaging.internal.entities.PollMessageData
import com.yandex.messaging.internal.entities.RemovedMessageData
import com.yandex.messaging.internal.entities.StickerMessageData
import com.yandex.messaging.internal.entities.TechBaseMessage
import com.yandex.messaging.internal.entities.TechMeetingStartedMessage
import com.yandex.messaging.internal.entities.VoiceMessageData

/** Turns the cursor's current row into a value, or null when the row gives none. */
fun interface CursorMapper<T> {
    fun map(cursor: MessageCursor): T?
}

/** An image a notification shows with a message: its type and where it is. */
class AvatarRef(val mimeType: String, val uri: Uri)

/** Which messages have nothing to show, and which are worth a notification. */
object MessageFilters {
    /** A removed or empty message has nothing to show. */
    @JvmStatic
    fun isHidden(data: MessageData) = data is RemovedMessageData || data is EmptyMessageData

    /** What people write notifies; a service message only when it tells of a meeting. */
    @JvmStatic
    fun isNotifiable(data: MessageData) = data !is TechBaseMessage || data is TechMeetingStartedMessage
}

/** Whether a message hidden by moderation may be shown: only once the user chose to see it. */
class ModerationHelper {
    fun isAllowed(data: MessageData, anonymous: Boolean) = !data.hiddenByModeration || data.moderationUserChoice == true

    fun shouldShow(data: MessageData, own: Boolean) = own || isAllowed(data, false)
}

/** What a message's text resolves to in a notification: the text and the users it mentions. */
class MessageTextResolution {
    class ResolvedText(@JvmField val text: String, @JvmField val recipients: Set<String>)
}

/** The text a notification shows for a message. */
interface MessageTextResolver<T : MessageData> {
    fun resolve(data: MessageData): MessageTextResolution.ResolvedText
}

/** Mentions in a message's text: "@" and a user id. */
private val MENTION = Regex("@([A-Za-z0-9_-]+)")

private fun mentions(text: String?): Set<String> = text?.let { MENTION.findAll(it).map { m -> m.groupValues[1] }.toSet() } ?: emptySet()

/** Text messages: their text, with the users they mention. */
class CommonTextResolver : MessageTextResolver<MessageData> {
    override fun resolve(data: MessageData) = MessageTextResolution.ResolvedText(data.text ?: "", mentions(data.text))
}

/** Media messages: their caption, else what kind of media they carry. */
class MediaTextResolver(private val context: Context) : MessageTextResolver<MediaMessageData> {
    override fun resolve(data: MessageData): MessageTextResolution.ResolvedText {
        val caption = data.text
        if (!caption.isNullOrBlank()) {
            return MessageTextResolution.ResolvedText(caption, mentions(caption))
        }
        val text = when (data) {
            is ImageMessageData -> context.getString(com.yandex.messaging.R.string.messaging_core_notification_image)
            is GalleryMessageData -> context.getString(com.yandex.messaging.R.string.messaging_core_notification_image)
            is StickerMessageData -> context.getString(com.yandex.messaging.R.string.messaging_core_notification_sticker)
            is VoiceMessageData -> context.getString(com.yandex.messaging.R.string.messaging_core_notification_voice)
            is PollMessageData -> context.getString(com.yandex.messaging.R.string.messaging_core_notification_poll)
            is FileMessageData -> data.fileName ?: context.getString(com.yandex.messaging.R.string.messaging_core_notification_file)
            else -> context.getString(com.yandex.messaging.R.string.messaging_core_notification_file)
        }
        return MessageTextResolution.ResolvedText(text, emptySet())
    }
}

/** A service message's text as a notification shows it, with its initiator's shown name. */
class TechTextFormatter(private val context: Context, private val experimentConfig: ExperimentConfig, private val initiatorName: String) {
    fun format(message: TechBaseMessage): String? = message.text?.let { "$initiatorName $it".trim() }
}

/** Tells that a message of a kind this version can't show came. */
fun interface UnsupportedReporter {
    fun report()
}

/** The image of an image message, when it is downloaded, to show in its notification. */
class NotificationImages(private val context: Context, private val imageManager: ImageManager) {
    fun getAvatarRef(data: MessageData): AvatarRef? {
        val fileId = (data as? ImageMessageData)?.fileId ?: return null
        val file = imageManager.cachedFile(fileId) ?: return null
        return AvatarRef("image/*", Uri.fromFile(file))
    }
}
