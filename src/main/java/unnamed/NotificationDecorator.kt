package unnamed

import androidx.core.text.BidiFormatter

/**
 * Makes the names a notification shows safe to put beside other text: each is wrapped for its own
 * direction, so a right-to-left name keeps its order inside a left-to-right ticker and back.
 */
class NotificationDecorator {
    private val bidi = BidiFormatter.getInstance()

    fun decorate(name: String): String = bidi.unicodeWrap(name)

    fun decorateName(name: String): String = decorate(name)

    /** The title of a chat's conversation, or null when the chat has none of its own. */
    fun decorateChatTitle(chatId: String, title: String?): String? = title?.takeIf { it.isNotBlank() }?.let(::decorate)
}
