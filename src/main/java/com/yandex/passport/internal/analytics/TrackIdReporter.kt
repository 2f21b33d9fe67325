/*
 * Reports the lifecycle stages of a track id to the AnalyticsTracker. Each public report method
 * maps one stage to its TrackIdEvents event and passes labelled pairs through report, which builds
 * the parameter map. Every report method here sends the id through formatTrackId, so only a
 * half-masked form reaches analytics.
 */
package com.yandex.passport.internal.analytics

import android.util.Log
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.util.StringMasker

internal class TrackIdReporter(
    private val tracker: AnalyticsTracker
) {

    fun reportOpened(trackId: TrackId) {
        report(
            AnalyticsEvent.TrackIdEvents.instance.opened(),
            "track_id" to formatTrackId(trackId)
        )
    }

    fun reportClosed(trackId: TrackId) {
        report(
            AnalyticsEvent.TrackIdEvents.instance.closed(),
            "track_id" to formatTrackId(trackId)
        )
    }

    /**
     * Falls back to the literal text null when maskHalf returns null, so track_id always gets a
     * string.
     */
    fun formatTrackId(trackId: TrackId): String {
        return StringMasker.maskHalf(trackId.value) ?: "null"
    }

    /**
     * The error code goes under message, and the exception's stack trace goes under error.
     */
    fun reportError(trackId: TrackId, it: EventError) {
        report(
            AnalyticsEvent.TrackIdEvents.instance.error(),
            "track_id" to formatTrackId(trackId),
            "message" to it.errorCode,
            "error" to Log.getStackTraceString(it.exception)
        )
    }

    fun reportSkipped(trackId: TrackId) {
        report(
            AnalyticsEvent.TrackIdEvents.instance.skipped(),
            "track_id" to formatTrackId(trackId)
        )
    }

    /**
     * Pairs become a map in the order given, so a repeated key keeps its last value. Null values
     * are accepted in the pairs.
     */
    fun report(event: AnalyticsEvent.Event, vararg pairs: Pair<String, String?>) {
        @Suppress("UNCHECKED_CAST")
        tracker.trackEvent(event, mapOf(*pairs) as Map<String, String>)
    }

    fun reportSuccess(trackId: TrackId) {
        report(
            AnalyticsEvent.TrackIdEvents.instance.success(),
            "track_id" to formatTrackId(trackId)
        )
    }

    fun reportFailure(trackId: TrackId) {
        report(
            AnalyticsEvent.TrackIdEvents.instance.failure(),
            "track_id" to formatTrackId(trackId)
        )
    }

    fun reportRetry(trackId: TrackId) {
        report(
            AnalyticsEvent.TrackIdEvents.instance.retry(),
            "track_id" to formatTrackId(trackId)
        )
    }

    fun reportTimeout(trackId: TrackId) {
        report(
            AnalyticsEvent.TrackIdEvents.instance.timeout(),
            "track_id" to formatTrackId(trackId)
        )
    }
}
