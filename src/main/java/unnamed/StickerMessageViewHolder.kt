package unnamed

import android.graphics.drawable.Drawable
import com.yandex.messaging.internal.entities.StickerMessageData

/**
 * A sticker message in a chat's timeline (the user's own or another member's, as its layout places it): the
 * sticker's picture, without a bubble.
 */
open class StickerMessageViewHolder(layoutId: Int, dependencies: ChatDependencies) :
    PictureMessageViewHolder(layoutId, dependencies) {

    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(cursor, state)
        val data = cursor.messageData as StickerMessageData
        bindPicture(cursor, data.id, null)
        if (interactionConfig().isEnabled) {
            imageView.setOnClickListener { viewActions().onMessageClick(boundItem().key) }
        } else {
            imageView.setOnClickListener(null)
        }
    }

    override fun createBubbleDrawable(bubbles: BubbleStyles, isSelfAuthored: Boolean, isSecret: Boolean): Drawable? =
        null
}
