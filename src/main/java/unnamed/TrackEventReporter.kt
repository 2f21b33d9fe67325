package unnamed

/**
 * Reports send-auth-to-track events carrying a hashed track id and the uid.
 */
internal class TrackEventReporter(
    eventReporter: AnalyticsEventReporter,
    private val feature: MediaFeature,
) : BaseEventController(eventReporter) {

    /**
     * Read on each access, so a change to the feature applies without recreating the reporter.
     */
    override val enabled: Boolean
        get() = feature.isReportingEnabled

    fun reportStarted(trackId: String, uid: Uid) {
        report(
            event = SendAuthToTrackEvent.Started,
            HashedTrackParam(trackId),
            UidEntry(uid)
        )
    }

    fun reportFinished(trackId: String, uid: Uid) {
        report(
            event = SendAuthToTrackEvent.Success,
            HashedTrackParam(trackId),
            UidEntry(uid)
        )
    }

    fun reportError(error: String, trackId: String, uid: Uid) {
        report(
            event = SendAuthToTrackEvent.Success,
            HashedTrackParam(trackId),
            UidEntry(uid),
            ErrorParam(error)
        )
    }

}
