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

    @JvmStatic
    fun toChatId(chatId: String): ChatId2 = ExistingChatRequest(chatId)

    @JvmStatic
    fun chatIdOf(chatId: String): ChatId2 = ExistingChatRequest(chatId)
}

/** The chat requests that callers make from the ids in links, arguments and messages. */
object ChatIdsKt {
    @JvmStatic
    fun toChatId(chatId: String): ChatId2 = ExistingChatRequest(chatId)

    @JvmStatic
    fun createChatId(chatId: String): ChatId2 = ExistingChatRequest(chatId)

    @JvmStatic
    fun chatIdOf(chatId: String): ChatId2 = ExistingChatRequest(chatId)

    @JvmStatic
    fun toChatRequest(chatId: String): ChatRequest = ExistingChatRequest(chatId)

    @JvmStatic
    fun guidOf(guid: String): UserTarget = PrivateChatRequest(guid)

    @JvmStatic
    fun toBotId(userId: String): UserTarget = BotId(userId)

    @JvmStatic
    fun toAliasId(alias: String): AliasId = AliasId(alias)

    @JvmStatic
    fun aliasChatRequest(alias: String): ChatRequest = AliasId(alias)

    @JvmStatic
    fun toInviteHash(hash: String): InviteHash = InviteHash(hash)
}
