/*
 * Sends activity diagnostics to the analytics tracker: lifecycle steps, launch failures, the
 * target package and intent flags. Every report method builds string key/value pairs, mostly
 * carrying the activity's task id. Each method then funnels them through trackEvent, which packs
 * the pairs into a map before handing it to the tracker.
 */
package com.yandex.passport.internal.analytics

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log

class ActivityAnalyticsReporter(val tracker: AnalyticsTracker) {

    fun trackEvent(event: AnalyticsEvent.Event, vararg data: Pair<String, String>) {
        // The pairs become a map in argument order, so if a key repeats, the later pair's value
        // wins.
        tracker.trackEvent(event, mapOf(*data))
    }

    fun reportActivityNotFound(exception: ActivityNotFoundException) {
        trackEvent(AnalyticsEvent.ActivityEvent.activityNotFound, "error" to Log.getStackTraceString(exception))
    }

    /**
     * A null package name is sent as the literal string "null", so the key is always present in
     * the event.
     */
    fun reportTargetPackage(activity: Activity, packageName: String?) {
        trackEvent(
                AnalyticsEvent.ActivityEvent.targetPackage,
                "target_package_name" to (packageName ?: "null"),
                "task_id" to activity.taskId.toString()
        )
    }

    fun reportActivityStarted(activity: Activity) {
        trackEvent(AnalyticsEvent.ActivityEvent.activityStarted, "task_id" to activity.taskId.toString())
    }

    fun reportActivityResumed(activity: Activity) {
        trackEvent(AnalyticsEvent.ActivityEvent.activityResumed, "task_id" to activity.taskId.toString())
    }

    fun reportActivityPaused(activity: Activity) {
        trackEvent(AnalyticsEvent.ActivityEvent.activityPaused, "task_id" to activity.taskId.toString())
    }

    fun reportActivityStopped(activity: Activity) {
        trackEvent(AnalyticsEvent.ActivityEvent.activityStopped, "task_id" to activity.taskId.toString())
    }

    /**
     * The flags are sent as the decimal Int value of Intent.flags; for example,
     * FLAG_ACTIVITY_NEW_TASK alone (0x10000000) is sent as "268435456".
     */
    fun reportIntentFlags(activity: Activity, intent: Intent) {
        trackEvent(
                AnalyticsEvent.ActivityEvent.intentFlags,
                "flags" to intent.flags.toString(),
                "task_id" to activity.taskId.toString()
        )
    }

    fun reportActivityDestroyed(activity: Activity) {
        trackEvent(AnalyticsEvent.ActivityEvent.activityDestroyed, "task_id" to activity.taskId.toString())
    }

    companion object {
    }
}
