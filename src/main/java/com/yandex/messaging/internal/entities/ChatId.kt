package com.yandex.messaging.internal.entities

/**
 * Reading of messenger chat ids as their callers build them: "namespace/subtype/name" (a namespace
 * of one or two digits), a private chat "user_user", a thread "namespace/subtype/name_timestamp"
 * (a namespace of three or more digits) and a private thread "110/0/user_user_timestamp". The
 * shapes are the ones the link parser accepts in chat links.
 */
class ChatId private constructor() {

    companion object {
        private val NAMESPACED = Regex("(\\d{1,2})/\\d+/[a-z0-9-_]+")

        /**
         * As its callers read it (PersistentChat.isSupportNamespace, MessageViewHolder's service
         * chat): a chat of a service namespace, one the tree names as no other kind, that is a
         * "namespace/subtype/name" id whose namespace is none of private (0), group (1) and
         * channel (2). A private chat, a group chat, a channel or a thread is none.
         */
        fun isWellFormed(chatId: String): Boolean {
            val match = NAMESPACED.matchEntire(chatId) ?: return false
            if (THREAD.matches(chatId)) return false
            return match.groupValues[1].toInt() !in 0..2
        }

        private val THREAD = Regex("\\d{3,}/\\d+/[a-z0-9-_]+_\\d+|110/0/[a-z0-9-]+_[a-z0-9-]+_\\d+")

        /** A thread's id reads as a [ThreadId]; any other id as a [Value]. */
        fun parse(chatId: String): Any = if (THREAD.matches(chatId)) ThreadId(chatId) else Value(chatId)

        private val VALID = Regex(
            "\\d{1,2}/\\d+/[a-z0-9-_]+|[a-z0-9-]+_[a-z0-9-]+|\\d{3,}/\\d+/[a-z0-9-_]+_\\d+|110/0/[a-z0-9-]+_[a-z0-9-]+_\\d+"
        )

        /** True when the id has one of the four shapes of chat links, whole. */
        fun isValidId(id: String): Boolean = VALID.matches(id)

        /** A thread's id (the thread shapes of the well-formed ids). */
        fun isThread(chatId: String): Boolean = THREAD.matches(chatId)

        /** The chat a thread hangs in: the thread's id without its last '_' part. */
        fun getParentChatId(threadId: String): String = threadId.substringBeforeLast('_')

        /** The timestamp of the message a thread hangs on: the last '_' part of its id. */
        fun getThreadTimestamp(threadId: String): Long = threadId.substringAfterLast('_').toLong()

        /** A thread's id: the chat's id, then '_' and the timestamp of the message it hangs on. */
        fun encode(chatId: String, timestamp: Long): String = chatId + "_" + timestamp

        fun fromString(chatId: String): Value = Value(chatId)

        /** The user's private chat with themself. */
        fun getSelfChatId(userId: String): String = userId + "_" + userId

        /** A special chat: the self chat of a user (a private chat of one user twice). */
        fun isSpecialChat(chatId: String): Boolean {
            val users = privateChatUsers(chatId) ?: return false
            return users[0] == users[1]
        }

        /**
         * The two users of a private chat's id: "user_user", or as the chat backend's stand-in
         * writes it, "0/0/user_user"; null for any other id.
         */
        fun privateChatUsers(chatId: String): List<String>? {
            val name = when {
                !chatId.contains('/') -> chatId
                chatId.startsWith("0/0/") -> chatId.substring(4)
                else -> return null
            }
            val users = name.split('_')
            return if (users.size == 2 && users[0].isNotEmpty() && users[1].isNotEmpty()) users else null
        }

        /** The number before the first slash; -1 when the id has none (a private chat). */
        fun getNamespace(chatId: String): Int = segment(chatId, 0)

        /** The number between the first and the second slash; -1 when the id has none. */
        fun getSubtype(chatId: String): Int = segment(chatId, 1)

        private fun segment(chatId: String, index: Int): Int {
            val parts = chatId.split('/')
            if (parts.size < 3) return -1
            return parts[index].toIntOrNull() ?: -1
        }
    }

    /**
     * A thread's chat id: its parent chat's id, then '_' and the timestamp of the message the
     * thread hangs on (the thread shapes end in "_<digits>").
     */
    class ThreadId(val value: String) {
        /** The parent chat: the thread id without its last '_' part. */
        val parentId: Value = Value(value.substringBeforeLast('_'))

        fun parentChatId(): Value = parentId
    }

    /** A chat id as a value. */
    class Value(val value: String) {
        fun asString(): String = value

        /** The thread that hangs on this chat's message of the timestamp. */
        fun withMessage(timestamp: Long): Value = Value(encode(value, timestamp))
    }
}
