package unnamed

import android.app.Activity

/** Starts an activity again with the intent it was started with, and finishes the old one. */
object ActivityRestarter {
    @JvmStatic
    fun restart(activity: Activity) {
        val intent = activity.intent
        activity.finish()
        activity.startActivity(intent)
    }
}
