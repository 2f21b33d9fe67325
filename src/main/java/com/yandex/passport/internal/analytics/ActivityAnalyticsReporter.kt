package com.yandex.passport.internal.analytics

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log

class ActivityAnalyticsReporter(val tracker: AnalyticsTracker) {

    /**
     * Pairs become map entries in order; a repeated key keeps its last value.
     */
    fun trackEvent(event: AnalyticsEvent2.Event, vararg data: Pair<String, String>) {
        tracker.trackEvent(event, mapOf(*data))
    }

    fun reportActivityNotFound(exception: ActivityNotFoundException) {
        trackEvent(AnalyticsEvent2.ActivityEvent.activityNotFound, "error" to Log.getStackTraceString(exception))
    }

    /**
     * A null package name is sent as the literal string "null", never omitted.
     */
    fun reportTargetPackage(activity: Activity, packageName: String?) {
        trackEvent(
                AnalyticsEvent2.ActivityEvent.targetPackage,
                "target_package_name" to (packageName ?: "null"),
                "task_id" to activity.taskId.toString()
        )
    }

    /**
     * Each lifecycle event carries task_id, so reports from one task can be matched up.
     */
    fun reportActivityStarted(activity: Activity) {
        trackEvent(AnalyticsEvent2.ActivityEvent.activityStarted, "task_id" to activity.taskId.toString())
    }

    fun reportActivityResumed(activity: Activity) {
        trackEvent(AnalyticsEvent2.ActivityEvent.activityResumed, "task_id" to activity.taskId.toString())
    }

    fun reportActivityPaused(activity: Activity) {
        trackEvent(AnalyticsEvent2.ActivityEvent.activityPaused, "task_id" to activity.taskId.toString())
    }

    fun reportActivityStopped(activity: Activity) {
        trackEvent(AnalyticsEvent2.ActivityEvent.activityStopped, "task_id" to activity.taskId.toString())
    }

    fun reportIntentFlags(activity: Activity, intent: Intent) {
        // Flags are sent as the decimal form of the Intent flag bits, e.g. 268435456 for a single
        // flag 0x10000000.
        trackEvent(
                AnalyticsEvent2.ActivityEvent.intentFlags,
                "flags" to intent.flags.toString(),
                "task_id" to activity.taskId.toString()
        )
    }

    fun reportActivityDestroyed(activity: Activity) {
        trackEvent(AnalyticsEvent2.ActivityEvent.activityDestroyed, "task_id" to activity.taskId.toString())
    }

    companion object {
    }
}
