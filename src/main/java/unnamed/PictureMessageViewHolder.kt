package unnamed

import android.view.View
import android.widget.ImageView

/**
 * A picture row of a chat's timeline (an image or a sticker message), on the side its layout puts it: the
 * picture loaded from the messenger's files into the layout's image view.
 */
abstract class PictureMessageViewHolder(layoutId: Int, dependencies: ChatDependencies) : ReplyMessageViewHolder(
    ViewInflater.inflate(dependencies.container, layoutId), dependencies
) {
    protected val imageView: ImageView = itemView.findViewById<ImageView>(R.id.chat_message_image)!!
    private var request: ImageRequest? = null

    override val replyContainer: View get() = messageContainer

    override val replyTopMargin: Int get() = 0

    /** Loads the picture of [fileId] (none: the view stays empty), its errors shown as those of [fileSource]; groups the row. */
    protected fun bindPicture(cursor: MessageCursor, fileId: String?, fileSource: Int?) {
        request?.cancel()
        imageView.setImageDrawable(null)
        if (fileId != null) {
            val layoutParams = imageView.layoutParams
            request = imageManager.load(FileUris.createUri(fileId)).width(layoutParams.width).height(layoutParams.height)
                .also { it.into(imageView, ErrorIconBinder(imageView, fileSource, downloadTracker)) }
        }
        setGrouping(Operand.ofLabeled(cursor.messageTime, cursor.author))
    }

    override fun onRecycle() {
        super.onRecycle()
        request?.cancel()
        request = null
    }
}
