/*
 * Logging contract with plain-message and error variants, each carrying a level and a tag, plus an
 * isEnabled flag.
 */
package unnamed

interface Logger2 {

    fun logMessage(
        logLevel: LogLevel,
        tag: String,
        message: String
    )

    fun logError(
        logLevel: LogLevel,
        tag: String,
        message: String,
        throwable: Throwable
    )

    val isEnabled: Boolean

    /**
     * Ignores every call and reports isEnabled as false.
     */
    object NoOpLogger : Logger2 {

        override val isEnabled: Boolean = false

        override fun logMessage(
            logLevel: LogLevel,
            tag: String,
            message: String
        ) {
        }

        override fun logError(
            logLevel: LogLevel,
            tag: String,
            message: String,
            throwable: Throwable
        ) {
        }
    }
}
