/*
 * Reports app lifecycle and status events to the AnalyticsTracker, mapping each method to one
 * AppEvent kind plus zero to two string parameters. All calls go through track, which copies the
 * pairs into a new map; nothing is remembered between calls.
 */
package com.yandex.passport.internal.analytics

import android.util.Log

internal class AppEventReporter(private val tracker: AnalyticsTracker) {

    private fun track(event: AnalyticsEvent.Event, vararg params: Pair<String, String>) {
        tracker.trackEvent(event, mutableMapOf(*params))
    }

    fun reportOpened() {
        track(
            event = AnalyticsEvent.AppEvent.Kind.opened()
        )
    }

    /**
     * A null status is sent as the literal text "null", so the status key is present on every such
     * event.
     */
    fun reportStatus(status: String?) {
        track(
            event = AnalyticsEvent.AppEvent.Kind.status(),
            "status" to (status ?: "null")
        )
    }

    fun reportRequestCode(requestCode: Int) {
        track(
            event = AnalyticsEvent.AppEvent.Kind.requestCode(),
            "request_code" to requestCode.toString()
        )
    }

    /**
     * Log.getStackTraceString renders the throwable through printStackTrace, so the "error" value
     * carries the cause chain as well.
     */
    fun reportError(error: Throwable) {
        track(
            event = AnalyticsEvent.AppEvent.Kind.error(),
            "error" to Log.getStackTraceString(error)
        )
    }

    fun reportFinished() {
        track(
            event = AnalyticsEvent.AppEvent.Kind.finished()
        )
    }

    fun reportCanceled() {
        track(
            event = AnalyticsEvent.AppEvent.Kind.canceled()
        )
    }

    fun reportResumed() {
        track(
            event = AnalyticsEvent.AppEvent.Kind.resumed()
        )
    }

    fun reportStatusMessage(status: String) {
        track(
            event = AnalyticsEvent.AppEvent.Kind.statusMessage(),
            "status" to status
        )
    }

    /**
     * As with status, a missing clientId becomes "null", while applicationName is required to be
     * non-null.
     */
    fun reportApplication(applicationName: String, clientId: String?) {
        track(
            event = AnalyticsEvent.AppEvent.Kind.application(),
            "application_name" to applicationName,
            "client_id" to (clientId ?: "null")
        )
    }
}
