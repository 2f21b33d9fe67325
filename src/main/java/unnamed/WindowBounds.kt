/*
 * Returns an activity's current and maximum window bounds from WindowManager metrics, available
 * from API level 30.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect

internal object WindowBounds {
    fun getCurrentBounds(activity: Activity): Rect {
        return activity.windowManager.currentWindowMetrics.bounds
    }
    fun getMaximumBounds(activity: Activity): Rect {
        return activity.windowManager.maximumWindowMetrics.bounds
    }
}
