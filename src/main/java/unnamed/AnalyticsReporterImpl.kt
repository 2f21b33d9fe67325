package unnamed

import android.util.Log
import java.io.IOException

internal class AnalyticsReporterImpl(
    private val reporter: VoterEventListener,
    private val reportingFeature: MediaFeature,
) : AnalyticsReporter{

    /**
     * All three entry points check isEnabled first, so a disabled feature drops events and errors
     * alike.
     */
    override fun reportWebAmEvent(event: AnalyticsEvent2) {
        if (!isEnabled()) return
        // The name is the prefix plus the event's unit; for example, unit "open" gives
        // "sloth.reportWebAmEvent.open".
        val name = "sloth.reportWebAmEvent." + event.event.unit
        reporter.track(name, event.params)
    }

    override fun reportEvent(identifier: String, params: Map<String, String>) {
        if (!isEnabled()) return
        reporter.track(identifier, params)
    }

    override fun reportError(throwable: Throwable) {
        if (!isEnabled()) return
        val analyticsAttrs: MutableMap<String, String> = mutableMapOf()
        // stack traces of network errors are not reported
        if (throwable !is IOException){
            analyticsAttrs["error"] = Log.getStackTraceString(throwable)
        }
        // A null message becomes an empty string, so "message" is always sent, even for an
        // IOException.
        analyticsAttrs["message"] = throwable.message ?: ""
        reporter.track("show_unknown_error", analyticsAttrs)
    }

    private fun isEnabled(): Boolean {
        return reportingFeature.isFeatureEnabled()
    }

    companion object
}
