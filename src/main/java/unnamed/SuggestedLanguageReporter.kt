/*
 * Sends suggested-language events through the shared event reporter, with the chat name as a
 * hashed track parameter; whether anything is sent depends on a feature flag.
 */
package unnamed

import com.yandex.passport.internal.report.EventReporter

internal class SuggestedLanguageReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature,
) : BaseEventController(eventReporter) {

    /**
     * Read each time it is called, so a change to the feature takes effect on the next report.
     */
    override fun isEnabled(): Boolean = feature.isSuggestedLanguageReportingEnabled

    /**
     * Sends the error text as an ErrorParam together with the hashed chat name.
     */
    fun reportFailure(chatName: String?, error: String) {
        report(
            SuggestedLanguageEvent.SuccessEvent,
            HashedTrackParam(chatName),
            ErrorParam(error),
        )
    }

    fun reportSuccess(chatName: String?) {
        report(
            SuggestedLanguageEvent.StartedEvent,
            HashedTrackParam(chatName),
        )
    }

    fun reportLanguage(language: String, chatName: String?) {
        report(
            SuggestedLanguageEvent.SuccessEvent,
            HashedTrackParam(chatName),
            LanguageOption(language),
        )
    }
}
