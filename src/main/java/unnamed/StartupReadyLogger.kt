package unnamed

import android.os.Build
import android.os.Process
import android.os.SystemClock

/**
 * Reports when the messenger screen is ready: after a cold start, the time since the process
 * started; after a hot start (the activity coming back), the time since [storeHotStartTime]. Each
 * start is reported once.
 */
class StartupReadyLogger {

    enum class StartupType { COLD_START, HOT_START }

    /** The last reported time to ready, in ms; -1 before any. */
    var lastReadyMillis = -1L
        private set

    fun logReady(type: StartupType) {
        val now = SystemClock.elapsedRealtime()
        val since = when (type) {
            StartupType.COLD_START -> {
                if (coldReported) return
                coldReported = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Process.getStartElapsedRealtime() else return
            }
            StartupType.HOT_START -> {
                val start = hotStartTime
                if (start < 0) return
                hotStartTime = -1L
                start
            }
        }
        lastReadyMillis = now - since
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "$type ready in $lastReadyMillis ms")
    }

    companion object {
        private const val TAG = "StartupReadyLogger"
        private var coldReported = false
        private var hotStartTime = -1L

        @JvmStatic
        fun storeHotStartTime(elapsedRealtime: Long) {
            hotStartTime = elapsedRealtime
        }
    }
}
