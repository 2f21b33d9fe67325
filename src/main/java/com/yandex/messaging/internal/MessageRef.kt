package com.yandex.messaging.internal

/**
 * A message of the timeline as a row points at it: one not yet on the server (by the payload id its
 * client gave it), one of the server (by its timestamp), or one of a group (a forwarded copy, by its
 * own timestamp, the group and the host message's timestamp).
 */
class MessageRef private constructor(
    val payloadId: String?,
    val timestamp: Long,
    val groupId: String?,
    val hostTimestamp: Long?,
) {
    val isLocal: Boolean get() = payloadId != null

    override fun equals(other: Any?): Boolean =
        other is MessageRef && payloadId == other.payloadId && timestamp == other.timestamp &&
            groupId == other.groupId && hostTimestamp == other.hostTimestamp

    override fun hashCode(): Int = ((payloadId.hashCode() * 31 + timestamp.hashCode()) * 31 + groupId.hashCode()) * 31 + hostTimestamp.hashCode()

    override fun toString(): String = "MessageRef(payloadId=$payloadId, timestamp=$timestamp, groupId=$groupId, hostTimestamp=$hostTimestamp)"

    companion object FACTORY {
        /**
         * A message by the id a timeline row gives it: a server message's timestamp (digits), else
         * the payload id of one not yet on the server.
         */
        @JvmStatic
        fun fromMessageId(messageId: String): MessageRef =
            messageId.toLongOrNull()?.let { forServerMessage(it) } ?: forLocalMessage(messageId)

        @JvmStatic
        fun forLocalMessage(payloadId: String) = MessageRef(payloadId, 0, null, null)

        @JvmStatic
        fun forServerMessage(timestamp: Long) = MessageRef(null, timestamp, null, null)

        @JvmStatic
        fun forGroupedMessage(timestamp: Long, groupId: String?, hostTimestamp: Long?) = MessageRef(null, timestamp, groupId, hostTimestamp)
    }
}
