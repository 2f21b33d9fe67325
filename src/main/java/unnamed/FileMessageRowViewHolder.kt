package unnamed

import android.graphics.drawable.Drawable
import android.view.View

/**
 * A file message in a chat's timeline (the user's own or another member's, as its layout places it): its
 * [FileMessageRow], the file's name, size and the button that downloads and opens it.
 */
open class FileMessageRowViewHolder(layoutId: Int, dependencies: ChatDependencies) : ReplyMessageViewHolder(
    ViewInflater.inflate(dependencies.container, layoutId), dependencies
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
}
