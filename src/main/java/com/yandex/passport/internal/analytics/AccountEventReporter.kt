/*
 * Turns account-related calls into analytics events, each public method pairing one AccountEvent
 * kind with at most one string parameter. Uids go out as decimal text and throwables as full stack
 * traces under "error". Everything funnels through track into the shared AnalyticsTracker, and no
 * state is kept, so calls may come in any order.
 */
package com.yandex.passport.internal.analytics

import android.util.Log

internal class AccountEventReporter(private val tracker: AnalyticsTracker) {

    /**
     * The pairs are spread into a new mutable map on every call, so a call with no params hands
     * the tracker an empty map and no two events share a map.
     */
    private fun track(event: AnalyticsEvent.Event, vararg params: Pair<String, String>) {
        tracker.trackEvent(event, mutableMapOf(*params))
    }

    fun reportOpened() {
        track(
            event = AnalyticsEvent.AccountEvent.Kind.opened()
        )
    }

    fun reportUidOne(uid: Long) {
        track(
            event = AnalyticsEvent.AccountEvent.Kind.uidOne(),
            "uid" to uid.toString()
        )
    }

    fun reportUidTwo(uid: Long) {
        track(
            event = AnalyticsEvent.AccountEvent.Kind.uidTwo(),
            "uid" to uid.toString()
        )
    }

    fun reportErrorOne(error: Throwable) {
        track(
            event = AnalyticsEvent.AccountEvent.Kind.errorOne(),
            "error" to Log.getStackTraceString(error)
        )
    }

    fun reportErrorTwo(error: Throwable) {
        track(
            event = AnalyticsEvent.AccountEvent.Kind.errorTwo(),
            "error" to Log.getStackTraceString(error)
        )
    }

    fun reportUidThree(uid: Long) {
        track(
            event = AnalyticsEvent.AccountEvent.Kind.uidThree(),
            "uid" to uid.toString()
        )
    }

    fun reportUidFour(uid: Long) {
        track(
            event = AnalyticsEvent.AccountEvent.Kind.uidFour(),
            "uid" to uid.toString()
        )
    }

    fun reportExceptionOne(e: Exception) {
        track(
            event = AnalyticsEvent.AccountEvent.Kind.exceptionOne(),
            "error" to Log.getStackTraceString(e)
        )
    }
}
