package unnamed

/**
 * A sticker another member sent, in a chat's timeline: the sticker's picture on the start side, without a bubble.
 */
class OtherStickerMessageViewHolder(dependencies: ChatDependencies) : StickerMessageViewHolder(VIEW_TYPE, dependencies) {
    companion object {
        /** Rows of this holder are of the type of its layout. */
        @JvmField
        val VIEW_TYPE: Int = R.layout.msg_vh_chat_other_sticker
    }
}
