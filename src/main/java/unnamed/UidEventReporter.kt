/*
 * Sends UID-tagged events through BaseEventController, and each method wraps the uid string in a
 * UidParam. isEnabled gives the base controller the feature's bind-phone-number reporting flag.
 */
package unnamed

import com.yandex.passport.internal.report.EventReporter

/**
 * Репортер событий, связанных с UID.
 */
internal class UidEventReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : BaseEventController(eventReporter) {

    override fun isEnabled(): Boolean = feature.isBindPhoneNumberReportingEnabled

    fun reportUidUsage(uid: String) =
        report(UidEvent.Used, UidParam(uid))

    fun reportUidAction(uid: String) =
        report(ConfirmPhoneNumberEvent.PhoneConfirmCancelledEvent, UidParam(uid))

    fun reportUidChange(uid: String) =
        report(ConfirmPhoneNumberEvent.PhoneConfirmSuccessEvent, UidParam(uid))
}
