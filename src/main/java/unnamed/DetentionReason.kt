package unnamed

/** Why the backend holds a message back from the chat, by the code of the message's data. */
class DetentionReason private constructor(val code: Int) {
    companion object {
        /** The reason of a detained message; none for a message without a code. */
        @JvmStatic
        fun fromCode(code: Int?): DetentionReason? = code?.let { DetentionReason(it) }
    }
}
