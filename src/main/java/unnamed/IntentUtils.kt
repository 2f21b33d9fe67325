/*
 * Intent helpers that add launch flags and return the same intent, plus a launcher that reports
 * whether the activity was started.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

fun Intent.addNewTask(): Intent {
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return this
}

fun Intent.addSingleTop(): Intent {
    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    return this
}

/**
 * Returns false without launching when no activity resolves the intent, and also false when
 * starting throws ActivityNotFoundException or SecurityException. It returns true otherwise.
 */
fun Context.startActivitySafely(intent: Intent) =
    if (packageManager.resolveActivity(intent, 0) != null) {
        // A context that is not an Activity has no task to launch into, so FLAG_ACTIVITY_NEW_TASK
        // is added.
        if (this !is Activity) intent.addNewTask()
        try {
            startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            if (DebugLog.isEnabled()) DebugLog.logError(TAG, "Failed to start activity", e)
            false
        } catch (e: SecurityException) {
            if (DebugLog.isEnabled()) DebugLog.logError(TAG, "Failed to start activity", e)
            false
        }
    } else false

private const val TAG = "IntentUtils"
