package unnamed

import android.widget.TextView

/**
 * A card message (laid out by the sender's markup) in a chat's timeline: its text, where it has one,
 * else the line of a message this version can't show.
 */
class DivMessageViewHolder(dependencies: ChatDependencies) : ItemBinding(
    ViewInflater.inflate(dependencies.container, LAYOUT_ID), dependencies
) {
    private val textView: TextView = itemView.findViewById<TextView>(R.id.chat_service_text)!!

    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(cursor, state)
        val text = cursor.messageData.text
        if (text.isNullOrBlank()) textView.setText(R.string.messaging_ui_message_unsupported) else textView.text = text
        setGrouping(Operand.ofLabeled(cursor.messageTime, cursor.author))
    }

    companion object {
        @androidx.annotation.LayoutRes
        val LAYOUT_ID: Int = R.layout.msg_vh_chat_div

        /** Rows of this holder are of the type of its layout. */
        val viewType: Int get() = LAYOUT_ID
    }
}
