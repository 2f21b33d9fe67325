package unnamed

import com.yandex.passport.internal.analytics.AnalyticsEvent2

/**
 * The reporting delegate the web-page (sloth) flows are given: their web sign-in events, events
 * named by the page, and errors.
 */
internal interface AnalyticsReporter {
    fun reportWebAmEvent(event: AnalyticsEvent2)
    fun reportEvent(identifier: String, params: Map<String, String>)
    fun reportError(throwable: Throwable)
}
