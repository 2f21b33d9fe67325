package unnamed

object PassportLogger {
    var logger: Logger = Logger.NoOpLogger

    val isEnabled: Boolean
        get() = logger.isEnabled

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
                    return el.className.substringBeforeLast('.') + "[" + el.lineNumber + "]"
                }
            }
        }
        // Used when no stack frame qualifies or logging is off.
        return "Passport"
    }

}
