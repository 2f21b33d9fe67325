/*
 * Adapts the Logger2 interface onto a PlatformLogger: every call is passed straight through,
 * except that the LogLevel is first mapped to its LogLevel2 counterpart.
 */
package unnamed

internal class LogAdapter(private val wrapped: PlatformLogger) : Logger2 {
    override val isEnabled: Boolean
        get() = wrapped.isEnabled()

    override fun logMessage(logLevel: LogLevel, tag: String, message: String) {
        wrapped.logMessage(logLevel.toPlatformLevel(), tag, message)
    }

    override fun logError(logLevel: LogLevel, tag: String, message: String, th: Throwable) {
        wrapped.logError(logLevel.toPlatformLevel(), tag, message, th)
    }

    /**
     * Maps each of the six levels to the LogLevel2 entry with the same name; as a member extension
     * it can only be called with an adapter instance in scope.
     */
    fun LogLevel.toPlatformLevel() = when (this) {
        LogLevel.VERBOSE -> LogLevel2.VERBOSE
        LogLevel.DEBUG -> LogLevel2.DEBUG
        LogLevel.INFO -> LogLevel2.INFO
        LogLevel.WARN -> LogLevel2.WARN
        LogLevel.ERROR -> LogLevel2.ERROR
        LogLevel.ASSERT -> LogLevel2.ASSERT
    }
}
