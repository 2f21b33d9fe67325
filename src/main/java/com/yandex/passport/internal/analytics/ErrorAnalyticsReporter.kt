/*
 * Reports error diagnostics to the analytics tracker as string maps: free-form reasons, thrown
 * exceptions and the server date.
 */
package com.yandex.passport.internal.analytics

import android.util.Log
import java.io.IOException

class ErrorAnalyticsReporter(val tracker: AnalyticsTracker) {

    fun trackEvent(event: AnalyticsEvent.Event, vararg data: Pair<String, String>) {
        tracker.trackEvent(event, mapOf(*data))
    }

    fun reportReason(reason: String) {
        trackEvent(AnalyticsEvent.Error.reason, "reason" to reason)
    }

    fun reportThrowable(throwable: Throwable) {
        // The map is built directly rather than through trackEvent because both keys are optional.
        // An IOException with a null message is still reported, with an empty map.
        val data = mutableMapOf<String, String>()
        // The stack trace is skipped for network errors
        if (throwable !is IOException) {
            data["error"] = Log.getStackTraceString(throwable)
        }
        val message = throwable.message
        if (message != null) {
            data["message"] = message
        }
        tracker.trackEvent(AnalyticsEvent.Error.exception, data)
    }

    fun reportServerDate(serverDate: String?) {
        // A missing server date is sent as "0".
        trackEvent(AnalyticsEvent.Error.serverDate, "server_date" to (serverDate ?: "0"))
    }
}
