package unnamed

/**
 * Who types in a chat, as a line of text. The connection carries no typing (no client or server
 * message of it), so the listener is never called.
 */
class TypingStringProvider {
    fun subscribe(chatRequest: ChatRequest, listener: (String) -> Unit): Subscription = Subscription.EMPTY
}
