/*
 * Holds a swappable logger, a no-op by default, and forwards messages or errors to it only when it
 * is enabled. A missing tag is replaced by the calling class name and line number, read from the
 * current stack.
 */
package unnamed

object PassportLogger {
    var logger: Logger2 = Logger2.NoOpLogger

    val isEnabled: Boolean
        /**
         * The JvmName gives this getter a different JVM name from the isEnabled() function below,
         * so both can be declared.
         */
        @JvmName("isLoggingEnabled") get() = logger.isEnabled

    /** The same test, for the callers that ask it as a call. */
    fun isEnabled(): Boolean = logger.isEnabled

    fun log(
        level: LogLevel,
        tag: String? = null,
        message: String,
        error: Throwable? = null
    ) {
        if (!isEnabled) return
        if (error == null) {
            logger.logMessage(level, tag ?: getCallerTag(), message)
        } else {
            logger.logError(level, tag ?: getCallerTag(), message, error)
        }
    }

    private fun getCallerTag(): String {
        if (isEnabled) {
            val stack = Thread.currentThread().stackTrace
            val size = stack.size
            for (i in 1 until size) {
                val el = stack[i]
                if (el.className != PassportLogger::class.java.name && el.className.indexOf("java.lang.Thread") != 0) {
                    return el.className.substringAfterLast('.') + "[" + el.lineNumber + "]"
                }
            }
        }
        // Used when logging is off or when no frame outside those classes is found.
        return "Passport"
    }

}
