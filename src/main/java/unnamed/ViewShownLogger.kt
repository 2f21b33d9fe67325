package unnamed

import android.view.View

/** Reports to the analytics that a screen was shown. */
class ViewShownLogger(private val analytics: Analytics2) {
    fun logShown(view: View, screen: String, id: String) {
        analytics.reportEvent("view shown", "screen", screen, "id", id)
    }
}
