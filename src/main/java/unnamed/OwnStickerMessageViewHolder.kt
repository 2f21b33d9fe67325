package unnamed

/**
 * A sticker the user sent, in a chat's timeline: the sticker's picture on the end side, without a bubble.
 */
class OwnStickerMessageViewHolder(dependencies: ChatDependencies) : StickerMessageViewHolder(VIEW_TYPE, dependencies) {
    companion object {
        /** Rows of this holder are of the type of its layout. */
        @JvmField
        val VIEW_TYPE: Int = R.layout.msg_vh_chat_own_sticker
    }
}
