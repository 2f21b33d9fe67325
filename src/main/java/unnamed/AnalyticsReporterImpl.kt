/*
 * Forwards analytics events and errors to a Reporter, but only while the feature flag read by
 * isEnabled is on. Every public method checks it first and returns silently when it is off. Web
 * events get a prefixed name, plain events pass through unchanged, and errors become a map holding
 * the message and, except for IOException, the stack trace.
 */
package unnamed

import android.util.Log
import com.yandex.passport.internal.analytics.AnalyticsEvent2
import com.yandex.passport.internal.report.Reporter
import java.io.IOException

internal class AnalyticsReporterImpl(
    private val reporter: Reporter,
    private val reportingFeature: ReportingFeature,
) : AnalyticsReporter{

    override fun reportWebAmEvent(event: AnalyticsEvent2) {
        if (!isEnabled()) return
        // The name is the prefix plus the event's id; for example, id "open" gives
        // "sloth.reportWebAmEvent.open".
        val name = "sloth.reportWebAmEvent." + event.event.eventId
        reporter.report(name, event.params)
    }

    override fun reportEvent(identifier: String, params: Map<String, String>) {
        if (!isEnabled()) return
        reporter.report(identifier, params)
    }

    override fun reportError(throwable: Throwable) {
        if (!isEnabled()) return
        val analyticsAttrs: MutableMap<String, String> = mutableMapOf()
        // stack traces of network errors are not reported
        if (throwable !is IOException){
            analyticsAttrs["error"] = Log.getStackTraceString(throwable)
        }
        // A null message is sent as an empty string, so the "message" key is always present in the
        // report.
        analyticsAttrs["message"] = throwable.message ?: ""
        reporter.report("show_unknown_error", analyticsAttrs)
    }

    private fun isEnabled(): Boolean {
        return reportingFeature.isSlothReportingEnabled
    }

    companion object
}
