/*
 * Writes debug, warning and error lines to the Android log under one tag, with the source and
 * message quoted; errors are also sent to the analytics error reporter.
 */
package unnamed

import android.util.Log

object Logger3 {
    @JvmStatic
    @JvmOverloads
    fun debug(who: String, message: String, throwable: Throwable? = null) {
        Log.d("EyeCameraLog", "'$who' '$message'", throwable)
    }

    @JvmStatic
    fun warn(who: String, message: String, throwable: Throwable? = null) {
        Log.w("EyeCameraLog", "'$who' '$message'", throwable)
    }

    @JvmStatic
    fun error(who: String, message: String? = null, throwable: Throwable? = null) {
        // A null message appears as the text null inside the quotes.
        Log.e("EyeCameraLog", "'$who' '$message'", throwable)
        EyeCameraAnalytics.errorLog.reportError("'$who' '$message'", throwable);
    }
}
