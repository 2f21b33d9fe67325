package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.internal.entities.MessageData

/**
 * The rows of a chat's timeline over the storage's [MessageCursor], newest first, bound as
 * MessageListAdapter binds them and picks their rows by the message's type and author: an image in
 * the image rows ([OwnImageMessageViewHolder], [OtherImageMessageViewHolder]), a sticker in the sticker
 * rows, a file in the file rows, any other message in the text rows (a message of the user in [OwnTextMessageViewHolder],
 * another member's in [ForeignTextMessageViewHolder]). (MessageListAdapter, with a row per kind of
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
        val (own, other) = when (cursor.messageData.type) {
            MessageData.TYPE_IMAGE -> OwnImageMessageViewHolder.viewType to OtherImageMessageViewHolder.viewType
            MessageData.TYPE_STICKER -> OwnStickerMessageViewHolder.VIEW_TYPE to OtherStickerMessageViewHolder.VIEW_TYPE
            MessageData.TYPE_FILE -> OwnFileMessageViewHolder.viewType to OtherFileMessageViewHolder.viewType
            else -> OwnTextMessageViewHolder.viewType to ForeignTextMessageViewHolder.viewType
        }
        return if (cursor.isFlagOneSet) own else other
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemBinding = when (viewType) {
        OwnTextMessageViewHolder.viewType -> OwnTextMessageViewHolder(dependencies)
        OwnImageMessageViewHolder.viewType -> OwnImageMessageViewHolder(dependencies)
        OtherImageMessageViewHolder.viewType -> OtherImageMessageViewHolder(dependencies)
        OwnStickerMessageViewHolder.VIEW_TYPE -> OwnStickerMessageViewHolder(dependencies)
        OtherStickerMessageViewHolder.VIEW_TYPE -> OtherStickerMessageViewHolder(dependencies)
        OwnFileMessageViewHolder.viewType -> OwnFileMessageViewHolder(dependencies)
        OtherFileMessageViewHolder.viewType -> OtherFileMessageViewHolder(dependencies)
        else -> ForeignTextMessageViewHolder(dependencies)
    }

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
