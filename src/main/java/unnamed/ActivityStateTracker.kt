package unnamed

import android.app.Activity

/** Knows whether its messenger activity is resumed (in front and taking input). */
class ActivityStateTracker(private val activity: Activity) {
    var isResumed = false
        private set

    fun onResume() {
        isResumed = true
    }

    fun onPause() {
        isResumed = false
    }
}
