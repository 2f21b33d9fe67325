package app.log

import android.util.Log

/**
 * The available log levels, each mapped to its android.util.Log priority
 */
enum class LogLevel(val priority: Int) {
    /**
     * Each priority is passed unchanged to Log.println by AndroidLogSink.
     */
    VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR), ASSERT(
        Log.ASSERT
    );
}
