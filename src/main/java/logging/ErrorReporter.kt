package logging

import app.log.LogLevel

/**
 * Reports what should not happen in the sign-in code (a broken url, an unknown state) where it is not
 * fatal: to the global log ([Logger]), at the error level.
 */
object ErrorReporter {
    fun isEnabled(): Boolean = Logger.isEnabled()

    fun report(message: String) {
        Logger.log(LogLevel.ERROR, null, message)
    }
}
