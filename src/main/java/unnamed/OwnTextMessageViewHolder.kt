package unnamed

/**
 * A text message of the user in a chat's timeline: its text (with the chat's markdown and emoji) in
 * a bubble on the end side, under the message it replies to or the author it was forwarded from.
 */
class OwnTextMessageViewHolder(dependencies: ChatDependencies) : TextMessageViewHolder(LAYOUT_ID, dependencies) {
    companion object {
        @androidx.annotation.LayoutRes
        val LAYOUT_ID: Int = R.layout.msg_vh_chat_own_text

        /** Rows of this holder are of the type of its layout. */
        val viewType: Int get() = LAYOUT_ID
    }
}
