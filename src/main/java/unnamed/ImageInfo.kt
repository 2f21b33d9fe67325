package unnamed

import android.os.Parcelable
import com.yandex.messaging.internal.entities.message.PlainMessage
import kotlinx.parcelize.Parcelize

/**
 * An image the viewer shows (ImageViewerArgs carries it, and the viewer's saved state): its address
 * and file, its size in pixels, the size to request, and the chat it was sent in.
 * [create] takes what a timeline row knows of an image message (the other version's ImageInfo2.create
 * and LinkPreviewViewHolder call it in this form).
 */
@Parcelize
data class ImageInfo(
    val url: String,
    val isAnimated: Boolean,
    val chatId: String?,
    val width: Int,
    val height: Int,
    val fileName: String?,
    val fileSource: Int?,
    val requestedWidth: Int?,
    val requestedHeight: Int?,
    val fileId: String?,
    val fileSize: Long,
    val thumbnailWidth: Int? = null,
    val thumbnailHeight: Int? = null,
) : Parcelable {
    /** A file of the messenger (it has an id) is loaded through the messenger's file cache. */
    val isCached: Boolean
        get() = fileId != null

    /** Derived from the image's address: one image, one id. */
    val id: String
        get() = url

    /** The shared element's name: the row's image and the viewer's meet under it. */
    val transitionName: String
        get() = id

    companion object {
        @JvmStatic
        fun create(
            url: String,
            isAnimated: Boolean = false,
            chatId: String? = null,
            width: Int? = null,
            height: Int? = null,
            fileName: String? = null,
            fileSource: Int? = null,
            requestedWidth: Int? = null,
            requestedHeight: Int? = null,
            fileId: String? = null,
            fileSize: Long = 0L,
        ): ImageInfo = ImageInfo(
            url, isAnimated, chatId, width ?: 0, height ?: 0, fileName, fileSource,
            requestedWidth, requestedHeight, fileId, fileSize,
        )

        /** An image of a gallery message, a file of the messenger in the chat [chatId]; null for one without a file. */
        @JvmStatic
        fun createOrNull(chatId: String?, image: PlainMessage.Image?): ImageInfo? {
            val file = image?.fileInfo ?: return null
            val fileId = file.id ?: return null
            return create(FileUris.createUri(fileId), false, chatId, image.width, image.height, file.name, file.source,
                fileId = fileId, fileSize = file.size)
        }
    }
}
