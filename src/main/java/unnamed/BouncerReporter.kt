package unnamed

import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.report.EventReporter

/**
 * Reporter of the account-picking ("bouncer") screen of the login component, on the event reporter,
 * switched by the reporting feature; it holds the accounts retriever the screen's reports read.
 * The component only builds it: no report method is called on it yet.
 */
internal class BouncerReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature,
    private val accountsRetriever: ImmediateAccountProvider
) : BaseEventController(eventReporter) {

    override fun isEnabled(): Boolean = feature.isEnabled
}
