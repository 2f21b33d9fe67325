package unnamed

import android.view.View

/** A poll the user sent, in a chat's timeline, on the end side. */
class OwnPollMessageViewHolder(dependencies: ChatDependencies) : BaseMessageHolder(
    ViewInflater.inflate(dependencies.container, LAYOUT_ID), dependencies
) {
    private val contentView: View = itemView.findViewById<View>(R.id.message_content)!!

    override fun getContentView(): View = contentView

    override fun isSelected(): Boolean = false

    override fun getViewType(): Int = LAYOUT_ID

    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(cursor, state)
        setGrouping(Operand.ofLabeled(cursor.messageTime, cursor.author))
    }

    companion object {
        @androidx.annotation.LayoutRes
        val LAYOUT_ID: Int = R.layout.msg_vh_chat_own_poll

        /** Rows of this holder are of the type of its layout. */
        val viewType: Int get() = LAYOUT_ID
    }
}
