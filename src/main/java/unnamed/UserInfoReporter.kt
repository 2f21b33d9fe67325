package unnamed

import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ReportEvent
import com.yandex.passport.internal.report.reporters.BaseReporter

/**
 * Events of the user-info refresh (user_info.*). Nothing is sent while user-info reporting is off.
 */
internal class UserInfoReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : BaseReporter(eventReporter) {

    /** The account was refreshed too often of late and this refresh is refused. */
    fun reportSyncLimit(uid: PassportUid) {
        if (feature.isUserInfoReportingEnabled) {
            UserInfoEvent.SyncLimit.reportUidEvent(uid)
        }
    }

    object UserInfoEvent : ReportEvent(value = "user_info") {
        object SyncLimit : ReportEvent(UserInfoEvent, "sync_limit")
    }
}
