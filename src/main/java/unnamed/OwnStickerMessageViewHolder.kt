package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.yandex.messaging.internal.entities.StickerMessageData

/**
 * A sticker the user sent, in a chat's timeline: the sticker's picture on the end side, without a bubble.
 */
class OwnStickerMessageViewHolder(dependencies: ChatDependencies) : ReplyMessageViewHolder(
    ViewInflater.inflate(dependencies.container, VIEW_TYPE), dependencies
) {
    private val imageView: ImageView = itemView.findViewById<ImageView>(R.id.chat_message_image)!!
    private var request: ImageRequest? = null

    override val replyContainer: View get() = messageContainer

    override val replyTopMargin: Int get() = 0

    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(cursor, state)
        val data = cursor.messageData as StickerMessageData
        request?.cancel()
        imageView.setImageDrawable(null)
        val fileId = data.id
        if (fileId != null) {
            val layoutParams = imageView.layoutParams
            request = imageManager.load(FileUris.createUri(fileId)).width(layoutParams.width).height(layoutParams.height)
                .also { it.into(imageView, ErrorIconBinder(imageView, null, downloadTracker)) }
        }
        setGrouping(Operand.ofLabeled(cursor.messageTime, cursor.author))
        if (interactionConfig().isEnabled) {
            imageView.setOnClickListener { viewActions().onMessageClick(boundItem().key) }
        } else {
            imageView.setOnClickListener(null)
        }
    }

    override fun onRecycle() {
        super.onRecycle()
        request?.cancel()
        request = null
    }

    override fun createBubbleDrawable(bubbles: BubbleStyles, isSelfAuthored: Boolean, isSecret: Boolean): Drawable? =
        null

    companion object {
        /** Rows of this holder are of the type of its layout. */
        @JvmField
        val VIEW_TYPE: Int = R.layout.msg_vh_chat_own_sticker
    }
}
