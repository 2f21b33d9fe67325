package app.log

import android.os.Build

/**
 * Wrapper that forwards the logging done inside of this library to a configurable [Logger].
 */
object Logs {
    /**
     * Starts as NoOpLogger, so nothing is logged until setLogger is called.
     */
    private var logger: Logger = Logger.NoOpLogger

    fun setLogger(logger: Logger) {
        this.logger = logger
    }

    /**
     * Logs a failure if the two objects expected and actual refer to the same instance.
     */
    fun <T> assertSame(
        message: String?,
        expected: T,
        actual: T
    ) {
        // Compares references with ===, not equals, so equal but distinct objects log nothing.
        if (expected === actual) {
            failSame(message)
        }
    }

    /**
     * Logs a failure if the two objects do not refer to the same instance.
     *
     * @param message  the identifying message that will be added to the beginning of the error message if the
     * assertion fails
     * @param expected the expected value
     * @param actual   the actual value
     */
    fun <T> assertNotSame(
        message: String?,
        expected: T,
        actual: T
    ) {
        // A shared reference logs nothing; any other pair logs a failure.
        if (expected === actual) {
            return
        }
        failNotSame(message, expected, actual)
    }

    /**
     * Passes the [message] and the optional [throwable] to the current [Logger].
     */
    fun log(message: String?, throwable: Throwable? = null) {
        logger.log(message, throwable)
    }

    fun failSame(message: String?) {
        val formatted = message ?: ""
        // A space is added only after a non-empty message: "load" gives "load expected not same",
        // while null gives "expected not same".
        val finalMessage = formatted + if (formatted == "") "" else " "
        log("${finalMessage}expected not same")
    }

    fun failNotSame(message: String?, expected: Any?, actual: Any?) {
        val formatted = message ?: ""
        val finalMessage = formatted + if (formatted == "") "" else " "
        log("${finalMessage}expected same:<$expected> was not:<$actual>")
    }

    fun isEnabled(): Boolean {
        return logger.isEnabled()
    }

    /**
     * Returns true if running inside of Robolectric
     */
    fun isRobolectric(): Boolean {
        // True only when the build fingerprint is exactly "robolectric".
        return "robolectric" == Build.FINGERPRINT
    }
}
