package unnamed

import android.widget.TextView

/**
 * A message moderation removed, in a chat's timeline: a line in its place.
 */
class ModeratedOutMessageViewHolder(dependencies: ChatDependencies) : ItemBinding(
    ViewInflater.inflate(dependencies.container, VIEW_TYPE), dependencies
) {
    private val textView: TextView = itemView.findViewById<TextView>(R.id.chat_service_text)!!

    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(cursor, state)
        textView.setText(R.string.messaging_ui_message_moderated_out)
        setGrouping(Operand.ofLabeled(cursor.messageTime, cursor.author))
    }

    companion object {
        /** Rows of this holder are of the type of its layout. */
        @JvmField
        val VIEW_TYPE: Int = R.layout.msg_vh_chat_moderated_out
    }
}
