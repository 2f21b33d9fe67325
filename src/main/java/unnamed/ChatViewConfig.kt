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

    /** The message menu offers reply and edit only where the screen can write. */
    fun canReplyOrEdit(): Boolean = replyAllowed

    /** A chat screen's messages may be forwarded, their links copied and their stars toggled. */
    fun canForward(): Boolean = true

    fun canCopyLink(): Boolean = true

    fun canToggleRead(): Boolean = true

    companion object {
        @JvmStatic
        fun from(config: ChatFragmentConfig): ChatViewConfig = ChatViewConfig(config.isInputEnabled, false)
    }
}
