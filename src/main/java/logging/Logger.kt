package logging

import app.log.LogLevel
import app.log.Logger2

/**
 * The sign-in code's global log: it writes through the sink that [Logger2] holds.
 */
object Logger {
    fun isEnabled(): Boolean = Logger2.isEnabled()

    fun log(level: LogLevel, tag: String?, message: String, throwable: Throwable? = null) =
        Logger2.log(level, tag, message, throwable)
}
