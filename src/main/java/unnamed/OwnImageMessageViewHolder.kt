package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.yandex.messaging.internal.entities.ImageMessageData

/**
 * An image the user sent, in a chat's timeline: the picture (loaded from the messenger's files) on the end side.
 */
class OwnImageMessageViewHolder(dependencies: ChatDependencies) : ReplyMessageViewHolder(
    ViewInflater.inflate(dependencies.container, LAYOUT_ID), dependencies
) {
    private val imageView: ImageView = itemView.findViewById<ImageView>(R.id.chat_message_image)!!
    private var request: ImageRequest? = null

    override val replyContainer: View get() = messageContainer

    override val replyTopMargin: Int get() = 0

    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(cursor, state)
        val data = cursor.messageData as ImageMessageData
        request?.cancel()
        imageView.setImageDrawable(null)
        val fileId = data.fileId
        if (fileId != null) {
            val layoutParams = imageView.layoutParams
            request = imageManager.load(FileUris.createUri(fileId)).width(layoutParams.width).height(layoutParams.height)
                .also { it.into(imageView, ErrorIconBinder(imageView, data.fileSource, downloadTracker)) }
        }
        setGrouping(Operand.ofLabeled(cursor.messageTime, cursor.author))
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

    override fun onRecycle() {
        super.onRecycle()
        request?.cancel()
        request = null
    }

    override fun createBubbleDrawable(bubbles: BubbleStyles, isSelfAuthored: Boolean, isSecret: Boolean): Drawable? =
        bubbles.getDrawable(isSelfAuthored, isSecret, false, false)

    companion object {
        @androidx.annotation.LayoutRes
        val LAYOUT_ID: Int = R.layout.msg_vh_chat_own_image

        /** Rows of this holder are of the type of its layout. */
        val viewType: Int get() = LAYOUT_ID
    }
}
