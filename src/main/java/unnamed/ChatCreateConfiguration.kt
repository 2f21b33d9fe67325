package unnamed

/**
 * How the chat creation screen (ChatCreateScreen) is laid out: whether it offers the create
 * buttons (a group, a channel) above its list of users, and whether it shows its own toolbar.
 */
data class ChatCreateConfiguration(
    val needCreateButton: Boolean = false,
    val needToolbar: Boolean = true,
) {
    fun isToolbarEnabled(): Boolean = needToolbar
}
