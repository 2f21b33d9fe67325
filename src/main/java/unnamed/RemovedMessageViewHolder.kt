package unnamed

import android.widget.TextView
import com.yandex.messaging.internal.entities.RemovedMessageData

/**
 * A deleted message (or a run of them) in a chat's timeline: a line telling how many were deleted.
 */
class RemovedMessageViewHolder(dependencies: ChatDependencies) : ItemBinding(
    ViewInflater.inflate(dependencies.container, VIEW_TYPE), dependencies
) {
    private val textView: TextView = itemView.findViewById<TextView>(R.id.chat_service_text)!!

    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(cursor, state)
        val size = (cursor.messageData as? RemovedMessageData)?.removedGroupSize ?: 1
        textView.text = if (size > 1) {
            itemView.resources.getQuantityString(R.plurals.messaging_ui_messages_removed, size, size)
        } else {
            itemView.context.getString(R.string.messaging_ui_message_removed)
        }
        setGrouping(Operand.ofLabeled(cursor.messageTime, cursor.author))
    }

    companion object {
        /** Rows of this holder are of the type of its layout. */
        @JvmField
        val VIEW_TYPE: Int = R.layout.msg_vh_chat_removed
    }
}
