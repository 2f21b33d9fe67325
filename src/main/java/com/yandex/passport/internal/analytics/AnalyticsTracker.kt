package com.yandex.passport.internal.analytics

import com.yandex.metrica.IReporterInternal
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sends the sign-in events to the analytics reporter. Each event carries its own data, then what
 * the enrichers add (screens attach theirs while they live), then the common params of the
 * params provider, which win on a clash. Null values are not sent.
 */
class AnalyticsTracker(private val reporter: IReporterInternal) {

    @Volatile
    private var paramsProvider: ((MutableMap<String, String>) -> Unit)? = null

    private val enrichers = CopyOnWriteArrayList<(MutableMap<String, String?>) -> Unit>()

    fun setParamsProvider(provider: (MutableMap<String, String>) -> Unit) {
        paramsProvider = provider
    }

    fun addEnricher(enricher: (MutableMap<String, String?>) -> Unit) {
        enrichers.add(enricher)
    }

    fun removeEnricher(enricher: (MutableMap<String, String?>) -> Unit) {
        enrichers.remove(enricher)
    }

    private fun collect(data: Map<String, String?>): Map<String, Any> {
        val all = LinkedHashMap<String, String?>(data)
        enrichers.forEach { it(all) }
        paramsProvider?.let { provider ->
            val common = LinkedHashMap<String, String>()
            provider(common)
            all.putAll(common)
        }
        val result = LinkedHashMap<String, Any>()
        all.forEach { (key, value) -> if (value != null) result[key] = value }
        return result
    }

    fun trackEvent(event: AnalyticsEvent.Event, data: Map<String, String?>) {
        reporter.reportEvent(event.name, collect(data))
    }

    /** An event named at the call (the sign-in wizard's "domik.<screen>.<event>"). */
    fun trackEventByName(name: String, data: Map<String?, String?>) {
        val named = LinkedHashMap<String, String?>()
        data.forEach { (key, value) -> if (key != null) named[key] = value }
        reporter.reportEvent(name, collect(named))
    }

    /** Sent at once; the analytics reporter gets no buffering here, so this is trackEvent. */
    fun trackEventImmediately(event: AnalyticsEvent.Event, data: Map<String, String?>) {
        trackEvent(event, data)
    }

    fun trackError(event: AnalyticsEvent.Event, throwable: Throwable) {
        reporter.reportError(event.name, throwable)
    }

    fun reportError(throwable: Throwable) {
        reporter.reportError(throwable.message ?: throwable.javaClass.name, throwable)
    }

    fun setUserInfo(uid: Long, name: String?) {
        reporter.setUserProfileID(uid.toString())
    }

    fun clearUserInfo() {
        reporter.setUserProfileID(null)
    }
}
