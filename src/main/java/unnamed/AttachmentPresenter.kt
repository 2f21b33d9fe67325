package unnamed

import android.view.ViewGroup

/**
 * Shows what is attached under a message in its row (the part the host of the timeline adds to a
 * message's bubble), bound with the row and released when the row is recycled.
 */
interface AttachmentPresenter {
    fun bind(chatId: String?, cursor: MessageCursor)

    fun unbind()

    /** A long press on the row: true when the attachment took it. */
    fun onLongClick(): Boolean

    /** A row with nothing attached under its message (a timeline whose host attaches nothing). */
    object None : AttachmentPresenter {
        override fun bind(chatId: String?, cursor: MessageCursor) {}

        override fun unbind() {}

        override fun onLongClick(): Boolean = false
    }

    /** Makes the presenter of one row: [container] is the row, [bubble] the message's container in it. */
    fun interface Factory {
        fun create(container: ViewGroup, bubble: ViewGroup): AttachmentPresenter
    }
}
