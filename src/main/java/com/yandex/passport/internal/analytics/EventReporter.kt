package com.yandex.passport.internal.analytics

/**
 * The sign-in screens' reporter: each report is one event of [AnalyticsEvent] with its parameters,
 * sent through the [AnalyticsTracker].
 */
class EventReporter(private val tracker: AnalyticsTracker) {

    private fun track(event: AnalyticsEvent.Event, vararg params: Pair<String, String>) {
        tracker.trackEvent(event, mutableMapOf(*params))
    }

    /** A back-stack screen was asked to show its top fragment while its stack was empty. */
    fun reportBackStackEmpty() {
        track(AnalyticsEvent.Debug.BACK_STACK_EMPTY)
    }
}
