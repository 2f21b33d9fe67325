package app.log

/**
 * The library's log with levels and tags: callers check [isEnabled] before building a message, then [log]
 * hands it to the current [LogSink] (none until [setSink] is called).
 */
object Logger2 {
    @Volatile
    private var sink: LogSink = LogSink.NoOpLogSink

    private const val DEFAULT_TAG = "app"

    @JvmStatic
    fun setSink(sink: LogSink) {
        this.sink = sink
    }

    @JvmStatic
    fun isEnabled(): Boolean = sink.isEnabled()

    @JvmStatic
    @JvmOverloads
    fun log(logLevel: LogLevel, tag: String?, message: String, throwable: Throwable? = null) {
        val sink = sink
        if (!sink.isEnabled()) return
        if (throwable == null) {
            sink.println(logLevel, tag ?: DEFAULT_TAG, message)
        } else {
            sink.printWithThrowable(logLevel, tag ?: DEFAULT_TAG, message, throwable)
        }
    }
}
