package unnamed

import android.os.Bundle

/**
 * What the chat screen ([MessengerChatFragment]) is opened with, kept as the fragment's arguments:
 * the chat, where the request came from, and the text to put into the input.
 */
class ChatRouteParams(
    val intention: Intention,
    val chatRequest: ChatRequest,
    val text: String? = null,
    val openKeyboard: Boolean = false,
) {
    /** Read back from the fragment's arguments, as [toBundle] wrote them. */
    constructor(bundle: Bundle) : this(
        Intention.parseOrDefault(bundle.getString(KEY_INTENTION), Intention.Chatlist),
        checkNotNull(chatRequestFromBundle(bundle)) { "the chat screen's arguments name no chat" },
        bundle.getString("Chat.TEXT"),
        bundle.getBoolean(KEY_OPEN_KEYBOARD),
    )

    fun toBundle(): Bundle = Bundle().apply {
        putString(KEY_INTENTION, intention.toUrl())
        putChatRequest(chatRequest)
        putString("Chat.TEXT", text)
        putBoolean(KEY_OPEN_KEYBOARD, openKeyboard)
    }

    private companion object {
        const val KEY_INTENTION = "Chat.INTENTION"
        const val KEY_OPEN_KEYBOARD = "Chat.OPEN_KEYBOARD"
    }
}
