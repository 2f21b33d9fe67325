package app.log

/**
 * Interface for clients to implement if they wish to receive everything logged inside of this library
 */
interface Logger {

    /**
     * Logs [message] along with an optional [throwable]
     */
    fun log(message: String?, throwable: Throwable?)

    /**
     * Returns true if the Logger is enabled
     */
    fun isEnabled(): Boolean

    /**
     * Default used by Logs until setLogger is called; it discards everything and reports itself
     * disabled.
     */
    object NoOpLogger : Logger {
        override fun log(message: String?, throwable: Throwable?) {
            // no op
        }

        override fun isEnabled(): Boolean {
            return false
        }
    }
}
