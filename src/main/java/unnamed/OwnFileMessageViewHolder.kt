package unnamed

import android.graphics.drawable.Drawable
import android.view.View

/**
 * A file the user sent, in a chat's timeline: its name, size and the button that downloads and opens it, on the end side.
 */
class OwnFileMessageViewHolder(dependencies: ChatDependencies) : ReplyMessageViewHolder(
    ViewInflater.inflate(dependencies.container, LAYOUT_ID), dependencies
) {
    private val file = FileMessageRow(this, dependencies)

    override val replyContainer: View get() = messageContainer

    override val replyTopMargin: Int get() = 0

    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(cursor, state)
        file.bind(cursor)
        setGrouping(Operand.ofLabeled(cursor.messageTime, cursor.author))
    }

    override fun onRecycle() {
        super.onRecycle()
        file.reset()
    }

    override fun createBubbleDrawable(bubbles: BubbleStyles, isSelfAuthored: Boolean, isSecret: Boolean): Drawable? =
        bubbles.getDrawable(isSelfAuthored, isSecret, false, false)

    companion object {
        @androidx.annotation.LayoutRes
        val LAYOUT_ID: Int = R.layout.msg_vh_chat_own_file

        /** Rows of this holder are of the type of its layout. */
        val viewType: Int get() = LAYOUT_ID
    }
}
