/*
 * Sends authorization analytics events. Each method pairs a started, success or error event from
 * ByMasterToken or ByPassword with its parameters. Uids go in as UidEntry and track ids as
 * HashedTrackParam.
 */
package unnamed

import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.report.EventReporter
import unnamed.AuthorizationAnalytics.ByMasterToken
import unnamed.AuthorizationAnalytics.ByPassword

internal class TrackReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : BaseEventController(eventReporter) {
    /**
     * Reporting is gated on the feature's authorization reporting flag.
     */
    override fun isEnabled(): Boolean = feature.isAuthorizationReportingEnabled

    fun reportErrorWithUid(error: String, uid: PassportUid) {
        report(ByMasterToken.ByMasterTokenError, ErrorParam(error), UidEntry(uid))
    }

    fun reportErrorWithTrackId(error: String, trackId: String) {
        report(ByPassword.ByPasswordError, ErrorParam(error), HashedTrackParam(trackId))
    }

    /**
     * This is the only method that sends both a uid and a track id, attached to the master-token
     * success event.
     */
    fun reportUidWithTrackId(uid: PassportUid, trackId: String) {
        report(ByMasterToken.ByMasterTokenSuccess, UidEntry(uid), HashedTrackParam(trackId))
    }

    fun reportTrackId(trackId: String) {
        report(ByPassword.ByPasswordSuccess, HashedTrackParam(trackId))
    }

    fun reportUid(uid: PassportUid) {
        report(ByMasterToken.ByMasterTokenStarted, UidEntry(uid))
    }

    fun reportTrackIdEvent(trackId: String) {
        report(ByPassword.ByPasswordStarted, HashedTrackParam(trackId))
    }
}
