/*
 * Each event becomes one IReporter call: a single value goes as the attribute "value", an error as
 * its domain and the error's text, each only when present, and a parameter map as a copy without
 * its null keys and values.
 */
package unnamed

import com.yandex.metrica.IReporter

/**
 * Hands the camera's analytics events to the analytics reporter of its API key.
 */
internal class MetricaReporterDelegate(private val reporter: IReporter) : ZoomReporterTarget {

    override fun reportEvent(event: String, value: String) {
        reporter.reportEvent(event, mapOf<String, Any>("value" to value))
    }

    override fun reportEventWithError(event: String, errorDomain: String?, error: Throwable?) {
        val params = LinkedHashMap<String, Any>()
        errorDomain?.let { params["domain"] = it }
        error?.let { params["error"] = it.toString() }
        reporter.reportEvent(event, params)
    }

    override fun reportEventWithParams(event: String, params: Map<String?, Any?>?) {
        val attributes = LinkedHashMap<String, Any>()
        // A null map sends the event with no attributes.
        params?.forEach { (key, value) -> if (key != null && value != null) attributes[key] = value }
        reporter.reportEvent(event, attributes)
    }

    override fun reportException(message: String, e: Throwable?) {
        reporter.reportError(message, e)
    }
}
