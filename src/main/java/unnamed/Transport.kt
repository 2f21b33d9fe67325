/*
 * Defines a message transport: a Listener receives each Message. equals and hashCode are
 * overridden because a data class would compare the payload arrays by reference rather than by
 * their bytes.
 */
package unnamed

internal interface Transport {

    fun interface Listener {

        fun onMessage(message: Message)

    }

    data class Message(val payload: ByteArray) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Message) return false

            if (!payload.contentEquals(other.payload)) return false

            return true
        }

        override fun hashCode(): Int {
            return payload.contentHashCode()
        }

    }

}
