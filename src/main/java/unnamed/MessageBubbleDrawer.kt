package unnamed

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Keeps the status mark of a message in step with its row: the error icon (attached with
 * [attach]) is shown for a message that failed to send and hidden otherwise.
 */
class MessageBubbleDrawer(
    private val context: Context,
    private val bubbles: BubbleStyles,
    private val compact: Boolean,
) {
    private var statusView: View? = null

    fun attach(view: View) {
        statusView = view
    }

    /** The colour the row's controls on the bubble (a file's button) are tinted with. */
    fun tintColor(): Int = ContextCompat.getColor(context, R.color.accent)

    fun bind(cursor: MessageCursor, config: ChatViewConfig) {
        statusView?.visibility = if (cursor.isErrorStatus) View.VISIBLE else View.GONE
    }
}
