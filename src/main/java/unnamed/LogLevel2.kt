/*
 * Maps each log level name to its matching android.util.Log priority constant.
 */
package unnamed

import android.util.Log

enum class LogLevel2(val value: Int) {

    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    ASSERT(Log.ASSERT),
    ;
}
