package unnamed

/** Cache keys of chats: one per chat, from its internal id (the chat's identity). */
object PersistentChatKeys {
    fun keyOf(chat: PersistentChat): String = "chat:" + chat.chatInternalId
}
