/*
 * Sends track analytics events through the tracker wrapper. Each event carries the track id masked
 * by maskHalf, or "null" when masking yields null. Error events also carry the error message and
 * the stack trace of its cause.
 */
package unnamed

import android.util.Log

class TrackEventReporter2(val tracker: AnalyticsTrackerWrapper) {
    fun reportStart(trackId: TrackId) {
        send(Analytics.Tracks.start(), "track_id" to trackIdToString(trackId))
    }
    fun reportStop(trackId: TrackId) {
        send(Analytics.Tracks.stop(), "track_id" to trackIdToString(trackId))
    }

    fun trackIdToString(trackId: TrackId) = trackId.value().maskHalf() ?: "null"

    fun reportError(trackId: TrackId, error: AuthError) {
        send(Analytics.Tracks.error(),
            "track_id" to trackIdToString(trackId),
            "message" to error.message(),
            "error" to Log.getStackTraceString(error.cause()))
    }
    fun reportPause(trackId: TrackId) {
        send(Analytics.Tracks.pause(), "track_id" to trackIdToString(trackId))
    }
    fun send(event: Analytics.Event, vararg properties: Pair<String, String>) {
        // The pairs become a map, so a repeated key would keep only its last value.
        tracker.reportEvent(event, mapOf(*properties))
    }
    fun reportSkip(trackId: TrackId) {
        send(Analytics.Tracks.skip(), "track_id" to trackIdToString(trackId))
    }
    fun reportComplete(trackId: TrackId) {
        send(Analytics.Tracks.complete(), "track_id" to trackIdToString(trackId))
    }
    fun reportResume(trackId: TrackId) {
        send(Analytics.Tracks.resume(), "track_id" to trackIdToString(trackId))
    }
    fun reportSeek(trackId: TrackId) {
        send(Analytics.Tracks.seek(), "track_id" to trackIdToString(trackId))
    }
}
