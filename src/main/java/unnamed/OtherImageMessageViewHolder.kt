package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.yandex.messaging.internal.entities.ImageMessageData

/**
 * An image another member sent, in a chat's timeline: the picture (loaded from the messenger's files) on the start side.
 */
class OtherImageMessageViewHolder(dependencies: ChatDependencies) : ReplyMessageViewHolder(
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
        bubbles.getDrawable(isSelfAuthored, isSecret, false, false)

    companion object {
        @androidx.annotation.LayoutRes
        val LAYOUT_ID: Int = R.layout.msg_vh_chat_other_image

        /** Rows of this holder are of the type of its layout. */
        val viewType: Int get() = LAYOUT_ID
    }
}
