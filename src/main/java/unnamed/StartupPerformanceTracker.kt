package unnamed

import android.os.SystemClock

/**
 * Measures a cold start of the messenger screen: from the creation of the activity
 * ([ActivityScopeComponent.activityTracker]) to its first drawn frame; reported once per activity.
 */
class StartupPerformanceTracker {
    private var createdAt = -1L

    /** The last measured time to the first frame, in ms; -1 before any. */
    var lastStartupMillis = -1L
        private set

    fun onActivityCreated() {
        createdAt = SystemClock.elapsedRealtime()
    }

    fun onPreDraw() {
        if (createdAt < 0) return
        lastStartupMillis = SystemClock.elapsedRealtime() - createdAt
        createdAt = -1L
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "first frame in $lastStartupMillis ms")
    }

    fun onDestroy() {
        createdAt = -1L
    }

    private companion object {
        const val TAG = "StartupPerformance"
    }
}
