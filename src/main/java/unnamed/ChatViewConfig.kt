package unnamed

/**
 * How a chat's timeline shows its messages: whether a message may be replied to (the screen has
 * the input to write the reply) and whether the compact layout (no bubble tails, tighter replies)
 * is used.
 */
class ChatViewConfig(
    private val replyAllowed: Boolean,
    val isCompact: Boolean,
) {
    fun isReplyAllowed(): Boolean = replyAllowed

    companion object {
        @JvmStatic
        fun from(config: ChatFragmentConfig): ChatViewConfig = ChatViewConfig(config.isInputEnabled, false)
    }
}
