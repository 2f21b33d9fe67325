@file:JvmName("ChatRequestsKt")

package unnamed

/** The request for the private chat with the user [guid]. */
fun privateChatRequest(guid: String): ChatRequest = ChatRequests.forUser(guid)

/** Builds the chat requests that callers name by a chat id or a user id. */
object ChatRequests {
    @JvmStatic
    fun existing(chatId: String): ChatRequest = ExistingChatRequest(chatId)

    @JvmStatic
    fun forChat(chatId: String): ChatRequest = ExistingChatRequest(chatId)

    @JvmStatic
    fun forChatId(chatId: String): ChatRequest = ExistingChatRequest(chatId)

    @JvmStatic
    fun fromChatId(chatId: String): ChatRequest = ExistingChatRequest(chatId)

    @JvmStatic
    fun forUser(guid: String): ChatRequest = PrivateChatRequest(guid)
}
