package unnamed

import com.yandex.passport.api.AccountSelectionMode
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ReportEvent
import com.yandex.passport.internal.report.reporters.BaseReporter

/**
 * Events of the auto-login account choice (auto_login.*), each with the selection mode. Nothing is
 * sent while auto-login reporting is off.
 */
internal class AutoLoginReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : BaseReporter(eventReporter) {

    /** The account of the last sign-in is among the candidates. */
    fun reportLastUidFound(mode: AccountSelectionMode) = report(AutoLoginEvent.LastUidFound, mode)

    fun reportAutoLoginFailed(mode: AccountSelectionMode) = report(AutoLoginEvent.Failed, mode)

    /** The mode asks for exactly one account and there are none or several. */
    fun reportAccountsCountMismatch(mode: AccountSelectionMode) = report(AutoLoginEvent.AccountsCountMismatch, mode)

    private fun report(event: ReportEvent, mode: AccountSelectionMode) {
        if (feature.isAutoLoginReportingEnabled) {
            event.reportEvent(AutoLoginModeParameter(mode))
        }
    }

    object AutoLoginEvent : ReportEvent(value = "auto_login") {
        object LastUidFound : ReportEvent(AutoLoginEvent, "last_uid_found")
        object Failed : ReportEvent(AutoLoginEvent, "failed")
        object AccountsCountMismatch : ReportEvent(AutoLoginEvent, "accounts_count_mismatch")
    }
}
