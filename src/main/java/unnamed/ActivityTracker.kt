package unnamed

import android.app.Activity

/** Tells the startup tracker when its activity is created. */
class ActivityTracker(
    private val activity: Activity,
    private val startupPerformanceTracker: StartupPerformanceTracker,
) {
    fun onCreate() {
        if (DebugLog.isEnabled()) DebugLog.log("ActivityTracker", "created ${activity.javaClass.simpleName}")
        startupPerformanceTracker.onActivityCreated()
    }
}
