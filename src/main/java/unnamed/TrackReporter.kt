package unnamed

class TrackReporter(
    eventReporter: EventReporter2,
    private val feature: Feature
) : BaseEventController(eventReporter) {
    /**
     * Nothing is reported unless the feature is enabled.
     */
    override val isEnabled: Boolean
        get() = feature.isEnabled

    /**
     * Uid-based reports go under ByMasterToken events and track-id reports under ByPassword
     * events.
     */
    fun reportErrorWithUid(error: String, uid: Uid) {
        report(ByMasterToken.ByMasterTokenError, ErrorParam(error), UidEntry(uid))
    }

    fun reportErrorWithTrackId(error: String, trackId: String) {
        report(ByPassword.ByPasswordError, ErrorParam(error), HashedTrackParam(trackId))
    }

    fun reportUidWithTrackId(uid: Uid, trackId: String) {
        report(ByMasterToken.ByMasterTokenSuccess, UidEntry(uid), HashedTrackParam(trackId))
    }

    fun reportTrackId(trackId: String) {
        report(ByPassword.ByPasswordSuccess, HashedTrackParam(trackId))
    }

    fun reportUid(uid: Uid) {
        report(ByMasterToken.ByMasterTokenStarted, UidEntry(uid))
    }

    fun reportTrackIdEvent(trackId: String) {
        report(ByPassword.ByPasswordStarted, HashedTrackParam(trackId))
    }
}
