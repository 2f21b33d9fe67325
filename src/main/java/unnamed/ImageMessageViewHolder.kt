package unnamed

import android.graphics.drawable.Drawable
import com.yandex.messaging.internal.entities.ImageMessageData

/**
 * An image message in a chat's timeline (the user's own or another member's, as its layout places it): the
 * picture in a bubble; a tap opens it full screen.
 */
open class ImageMessageViewHolder(layoutId: Int, dependencies: ChatDependencies) :
    PictureMessageViewHolder(layoutId, dependencies) {

    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(cursor, state)
        val data = cursor.messageData as ImageMessageData
        val fileId = data.fileId
        bindPicture(cursor, fileId, data.fileSource)
        // A tap opens the picture full screen (as ImageMessageItem does); a long press is the row's (its menu).
        if (interactionConfig().isEnabled && fileId != null) {
            val layoutParams = imageView.layoutParams
            val image = ImageInfo.create(FileUris.createUri(fileId), data.animated, cursor.chatId, data.width, data.height,
                data.fileName, data.fileSource, layoutParams.width, layoutParams.height, fileId)
            imageView.setOnClickListener { openImage(imageView, image) }
            imageView.setOnLongClickListener { itemView.performLongClick() }
        } else {
            imageView.setOnClickListener(null)
            imageView.setOnLongClickListener(null)
        }
    }

    override fun createBubbleDrawable(bubbles: BubbleStyles, isSelfAuthored: Boolean, isSecret: Boolean): Drawable? =
        bubbles.getDrawable(isSelfAuthored, isSecret, false, false)
}
