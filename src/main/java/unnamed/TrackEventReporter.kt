/*
 * Sends send-auth-to-track analytics events through BaseEventController.report. Each event carries
 * the user code wrapped in HashedTrackParam and the uid, and the error event also carries a
 * reason. isEnabled reads the feature flag isSendAuthToTrackReportingEnabled.
 */
package unnamed

import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.report.EventReporter

internal class TrackEventReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature,
) : BaseEventController(eventReporter) {

    override fun isEnabled(): Boolean = feature.isSendAuthToTrackReportingEnabled

    fun reportStarted(userCode: String, uid: PassportUid) {
        report(
            event = SendAuthToTrackEvent.Started,
            HashedTrackParam(userCode),
            UidEntry(uid)
        )
    }

    /**
     * Sends the Success event with the same parameters as reportStarted.
     */
    fun reportFinished(userCode: String, uid: PassportUid) {
        report(
            event = SendAuthToTrackEvent.Success,
            HashedTrackParam(userCode),
            UidEntry(uid)
        )
    }

    /**
     * Same parameters as the other reports, plus ErrorParam holding the given reason.
     */
    fun reportError(errorReason: String, userCode: String, uid: PassportUid) {
        report(
            event = SendAuthToTrackEvent.Error,
            HashedTrackParam(userCode),
            UidEntry(uid),
            ErrorParam(errorReason)
        )
    }

}
