package unnamed

/**
 * A gallery the user sent, in a chat's timeline: its images (and caption) on the end side. Its bubble
 * is the other's gallery row's ([GalleryMessageViewHolder]) seen from the end side: the squared corners
 * on the right.
 */
class OwnGalleryMessageViewHolder(dependencies: ChatDependencies) : GalleryBaseViewHolder(
    ViewInflater.inflate(dependencies.container, LAYOUT_ID),
    dependencies.context.resources.getDimensionPixelSize(R.dimen.messaging_ui_gallery_width), Int.MAX_VALUE, dependencies
) {
    override fun computeBubbleShape(isGroupStart: Boolean, isGroupEnd: Boolean): BubbleShape =
        startSideBubbleShape(isGroupEnd).mirror()

    override fun bind(cursor: MessageCursor, bindingState: ItemBinding.BindingState) {
        super.bind(cursor, bindingState)
        // The row is grouped by its time (unlabelled: the user's own).
        setGrouping(Operand.ofUnit(cursor.messageTime))
    }

    companion object {
        @androidx.annotation.LayoutRes
        val LAYOUT_ID: Int = R.layout.msg_vh_chat_own_gallery

        /** Rows of this holder are of the type of its layout. */
        val viewType: Int get() = LAYOUT_ID
    }
}
