/*
 * Logs a throwable at ERROR only when the sink's level permits ERROR messages.
 */
@file:JvmName("ErrorLogs")

package unnamed

import android.util.Log

fun LogSink.logError(tag: String, throwable: Throwable) {
    if (level <= Log.ERROR) {
        log(tag, Log.ERROR, null, throwable)
    }
}
