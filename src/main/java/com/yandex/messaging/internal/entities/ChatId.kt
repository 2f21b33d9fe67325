package com.yandex.messaging.internal.entities

/**
 * Reading of messenger chat ids as their callers build them: "namespace/subtype/name" (a namespace
 * of one or two digits), a private chat "user_user", a thread "namespace/subtype/name_timestamp"
 * (a namespace of three or more digits) and a private thread "110/0/user_user_timestamp". The
 * shapes are the ones the link parser accepts in chat links.
 */
class ChatId private constructor() {

    companion object {
        private val WELL_FORMED = Regex(
            "\\d{1,2}/\\d+/[a-z0-9-_]+|[a-z0-9-]+_[a-z0-9-]+|\\d{3,}/\\d+/[a-z0-9-_]+_\\d+|110/0/[a-z0-9-]+_[a-z0-9-]+_\\d+"
        )

        /** True when the id has one of the four shapes above, whole. */
        fun isWellFormed(chatId: String): Boolean = WELL_FORMED.matches(chatId)

        private val THREAD = Regex("\\d{3,}/\\d+/[a-z0-9-_]+_\\d+|110/0/[a-z0-9-]+_[a-z0-9-]+_\\d+")

        /** A thread's id reads as a [ThreadId]; any other id as a [Value]. */
        fun parse(chatId: String): Any = if (THREAD.matches(chatId)) ThreadId(chatId) else Value(chatId)

        /** Ids are checked by the same shapes as chat links. */
        fun isValidId(id: String): Boolean = isWellFormed(id)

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
     * thread hangs on (the thread shapes of WELL_FORMED end in "_<digits>").
     */
    class ThreadId(val value: String) {
        /** The parent chat: the thread id without its last '_' part. */
        val parentId: Value = Value(value.substringBeforeLast('_'))

        fun parentChatId(): Value = parentId
    }

    /** A chat id as a value. */
    class Value(val value: String) {
        fun asString(): String = value
    }
}
