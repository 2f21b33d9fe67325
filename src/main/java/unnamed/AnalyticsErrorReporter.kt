/*
 * Reports each error passed to onError as an analytics exception event, with the full stack trace
 * as the "error" parameter.
 */
package unnamed

import android.util.Log

class AnalyticsErrorReporter(private val analyticsTracker: AnalyticsTrackerWrapper) : ErrorListener {
    override fun onError(e: Throwable) {
        val params: MutableMap<String, String> = ml()
        params["error"] = Log.getStackTraceString(e)
        analyticsTracker.trackEvent(AnalyticsEvents.Error.Exception.getEvent(), params)
    }
}
