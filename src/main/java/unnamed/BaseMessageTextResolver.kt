/*
 * Turns a media message into one preview string by visiting its kind. Files show their own name
 * when one is set, and other kinds show a fixed resource string. Gallery and div go through open
 * describe methods, so a subclass can give its own wording while keeping the other handlers.
 */
package unnamed

import android.content.res.Resources
import com.yandex.messaging.R
import com.yandex.messaging.internal.entities.DivMessageData
import com.yandex.messaging.internal.entities.FileMessageData
import com.yandex.messaging.internal.entities.GalleryMessageData
import com.yandex.messaging.internal.entities.ImageMessageData
import com.yandex.messaging.internal.entities.MediaMessageData
import com.yandex.messaging.internal.entities.StickerMessageData
import com.yandex.messaging.internal.entities.VoiceMessageData

/** A media message in words, as a chat list row's preview shows it: a file's name, else its kind. */
open class BaseMessageTextResolver(private val resources: Resources) : MediaMessageData.MessageHandler<String> {
    /**
     * Only a null name falls back to the generic file string; an empty name is returned as is.
     */
    override fun handleFile(fileMessageData: FileMessageData): String =
        fileMessageData.fileName ?: resources.getString(R.string.messaging_core_notification_file)

    override fun handleGallery(galleryMessageData: GalleryMessageData) = describeGallery(galleryMessageData)

    override fun handleImage(imageMessageData: ImageMessageData): String = resources.getString(R.string.messaging_core_notification_image)

    override fun handleSticker(stickerMessageData: StickerMessageData): String = resources.getString(R.string.messaging_core_notification_sticker)

    override fun handleVoice(voiceMessageData: VoiceMessageData): String = resources.getString(R.string.messaging_core_notification_voice)

    override fun handleDiv(divMessageData: DivMessageData) = describeDiv(divMessageData)

    /**
     * By default a div message reads as a file.
     */
    open fun describeDiv(divMessageData: DivMessageData): String = resources.getString(R.string.messaging_core_notification_file)

    /**
     * By default a gallery reads like a single image, whatever its item count.
     */
    open fun describeGallery(galleryMessageData: GalleryMessageData): String = resources.getString(R.string.messaging_core_notification_image)
}
