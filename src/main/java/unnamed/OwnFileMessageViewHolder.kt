package unnamed

/**
 * A file the user sent, in a chat's timeline: its name, size and the button that downloads and opens it, on the end side.
 */
class OwnFileMessageViewHolder(dependencies: ChatDependencies) : FileMessageRowViewHolder(LAYOUT_ID, dependencies) {
    companion object {
        @androidx.annotation.LayoutRes
        val LAYOUT_ID: Int = R.layout.msg_vh_chat_own_file

        /** Rows of this holder are of the type of its layout. */
        val viewType: Int get() = LAYOUT_ID
    }
}
