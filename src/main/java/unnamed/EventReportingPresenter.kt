/*
 * Reports deeplink account-selection steps as metrica events. Some methods go through the base
 * controller's reportEvent or reportWithParams, while others build an attribute list and call the
 * reporter directly.
 */
package unnamed

import android.net.Uri

class EventReportingPresenter(
    private val eventReporter: MetricaEventReporter
) : BaseEventController(eventReporter) {

    fun reportAccepted() {
        reportEvent(DeeplinkStatus.AccountSelectionStartedStatus)
    }

    fun reportDeclined() {
        reportEvent(DeeplinkStatus.AccountSelectionCancelledStatus)
    }

    fun reportLinkOpened(url: String, knownBrowser: BrowserLauncher.KnownBrowser?) {
        // The browser attribute is added only for a known browser, because listOfNotNull drops the
        // null. An unknown browser gives just the URL attribute.
        val listOf = listOfNotNull<Attribute>(
            UrlQueryParam(Uri.parse(url)),
            if (knownBrowser != null) LinkEventParam(knownBrowser) else null
        )
        eventReporter.report(DeeplinkStatus.LaunchBrowserStatus, listOf)
    }

    fun reportImageShown(uri: Uri?) {
        // A null uri gives an empty list, so the event is still reported without parameters.
        val listOf = listOfNotNull<Attribute>(uri?.let { UrlQueryParam(it) })
        eventReporter.report(DeeplinkStatus.OnCreateStatus, listOf)
    }

    fun reportResult(result: DeeplinkResult, accepted: Boolean) {
        reportWithParams(DeeplinkStatus.ResultStatus, ResultParameter(result), IsFinishingParameter(accepted))
    }

    fun reportUidOpened(uid: Uid, uri: Uri, mode: LinkMode) {
        reportWithParams(DeeplinkStatus.StartLinkHandlingStatus, UidEntry(uid), UrlQueryParam(uri), LinkModeSetting(mode))
    }
}
