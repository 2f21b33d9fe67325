package unnamed

/**
 * A preview asked for the first link of [text]: for the message menu ([forMenu]) and, where the
 * message is in a chat, that chat.
 */
data class UrlPreviewRequest(val text: String, val forMenu: Boolean, val chatId: String? = null)
