package unnamed

import android.widget.TextView

/**
 * A message the chat's moderation hides from the user, in its timeline: a line in its place.
 */
class HiddenMessageViewHolder(dependencies: ChatDependencies) : ItemBinding(
    ViewInflater.inflate(dependencies.container, LAYOUT_ID), dependencies
) {
    private val textView: TextView = itemView.findViewById<TextView>(R.id.chat_service_text)!!

    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(cursor, state)
        textView.setText(R.string.messaging_ui_message_hidden)
        setGrouping(Operand.ofLabeled(cursor.messageTime, cursor.author))
    }

    companion object {
        @androidx.annotation.LayoutRes
        val LAYOUT_ID: Int = R.layout.msg_vh_chat_hidden

        /** Rows of this holder are of the type of its layout. */
        val viewType: Int get() = LAYOUT_ID
    }
}
