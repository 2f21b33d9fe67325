package unnamed

/**
 * A file another member sent, in a chat's timeline: its name, size and the button that downloads and opens it, on the start side.
 */
class OtherFileMessageViewHolder(dependencies: ChatDependencies) : FileMessageRowViewHolder(LAYOUT_ID, dependencies) {
    companion object {
        @androidx.annotation.LayoutRes
        val LAYOUT_ID: Int = R.layout.msg_vh_chat_other_file

        /** Rows of this holder are of the type of its layout. */
        val viewType: Int get() = LAYOUT_ID
    }
}
