package app.log

/**
 * Global log of the sign-in code: nothing is written until a [LogSink] is set (the sign-in properties
 * carry one, the api Logger).
 */
object Logger2 {
    private const val DEFAULT_TAG = "Passport"

    @Volatile
    var sink: LogSink? = null

    fun isEnabled(): Boolean = sink?.isEnabled() == true

    fun log(level: LogLevel, tag: String?, message: String, throwable: Throwable? = null) {
        val sink = sink ?: return
        if (throwable == null) {
            sink.println(level, tag ?: DEFAULT_TAG, message)
        } else {
            sink.printWithThrowable(level, tag ?: DEFAULT_TAG, message, throwable)
        }
    }
}
