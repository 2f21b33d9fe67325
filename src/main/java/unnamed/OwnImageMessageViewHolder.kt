package unnamed

/**
 * An image the user sent, in a chat's timeline: the picture (loaded from the messenger's files) on the end side.
 */
class OwnImageMessageViewHolder(dependencies: ChatDependencies) : ImageMessageViewHolder(LAYOUT_ID, dependencies) {
    companion object {
        @androidx.annotation.LayoutRes
        val LAYOUT_ID: Int = R.layout.msg_vh_chat_own_image

        /** Rows of this holder are of the type of its layout. */
        val viewType: Int get() = LAYOUT_ID
    }
}
