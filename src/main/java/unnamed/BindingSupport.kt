package unnamed

/**
 * What a timeline holder does for the actions of its bound message beyond the menu (a detained
 * message's reason shown on tap). [Empty] is the holder that has none.
 */
interface BindingSupport {
    fun bind(chatId: String, serverMessageId: String)
    fun unbind()
    fun showReason(reason: DetentionReason)

    object Empty : BindingSupport {
        override fun bind(chatId: String, serverMessageId: String) {}
        override fun unbind() {}
        override fun showReason(reason: DetentionReason) {}
    }
}
