package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of a chat's timeline over the storage's [MessageCursor], newest first, bound as
 * MessageListAdapter binds them: a message of the user in the first commit's own row
 * ([OwnTextMessageViewHolder]), another member's in the foreign row ([ForeignTextMessageViewHolder]),
 * as MessageListAdapter picks them for a text message. (MessageListAdapter, with a row per kind of
 * message, is out with the voice and gallery rows it names.)
 */
class ChatTimelineAdapter(
    private val dependencies: ChatDependencies,
    /** A long press on a row: the message's menu. */
    private val onLongPress: (TimelineMessages.Item) -> Unit,
) : RecyclerView.Adapter<ItemBinding>() {
    private var cursor: MessageCursor? = null

    /** The messages the rows show, newest first. */
    val items: List<TimelineMessages.Item> get() = (0 until itemCount).map { item(it) }

    /** Shows the messages of [cursor]; the one shown before is closed. */
    fun swapCursor(cursor: MessageCursor?) {
        this.cursor?.close()
        this.cursor = cursor
        notifyDataSetChanged()
    }

    fun item(position: Int): TimelineMessages.Item {
        val cursor = checkNotNull(cursor) { "cursor is not ready" }
        cursor.moveToPosition(position)
        return TimelineMessages.Item(cursor.messageId, cursor.author, cursor.messageData)
    }

    override fun getItemCount(): Int = cursor?.count ?: 0

    override fun getItemViewType(position: Int): Int {
        val cursor = checkNotNull(cursor) { "cursor is not ready" }
        cursor.moveToPosition(position)
        return if (cursor.isFlagOneSet) OwnTextMessageViewHolder.viewType else ForeignTextMessageViewHolder.viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemBinding =
        if (viewType == OwnTextMessageViewHolder.viewType) OwnTextMessageViewHolder(dependencies) else ForeignTextMessageViewHolder(dependencies)

    override fun onBindViewHolder(holder: ItemBinding, position: Int) {
        val cursor = cursor ?: return
        cursor.moveToPosition(position)
        holder.bind(cursor, ItemBinding.BindingState.empty())
        holder.itemView.setOnLongClickListener {
            // A row whose message the list no longer holds (its data just changed) has no position.
            val bound = holder.bindingAdapterPosition
            if (bound != RecyclerView.NO_POSITION) onLongPress(item(bound))
            true
        }
    }

    override fun onViewRecycled(holder: ItemBinding) {
        holder.onRecycle()
    }
}
