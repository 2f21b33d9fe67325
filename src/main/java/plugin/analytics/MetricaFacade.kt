/*
 * Defines a pluggable facade in which every method throws NotImplementedError by default.
 * AppMetricaPlugin catches that error and falls back to direct SDK calls, so an implementation
 * overrides only the methods it wants to take over.
 */
package plugin.analytics

import com.yandex.metrica.plugins.PluginErrorDetails

interface MetricaFacade {
    fun activate(key: String, pulseChannel: Int, histogramPrefix: String?, pulseVariations: Map<String, String>?) {
        throw NotImplementedError()
    }

    fun getDeviceId(): String {
        throw NotImplementedError()
    }

    fun reportStatboxEvent(event: String, parameters: Map<String, Any?>?) {
        throw NotImplementedError()
    }

    fun getUuid(): String {
        throw NotImplementedError()
    }

    fun reportError(errorDetails: PluginErrorDetails, message: String?) {
        throw NotImplementedError()
    }

    fun reportError(identifier: String, message: String?, details: PluginErrorDetails?) {
        throw NotImplementedError()
    }

    fun reportEvent(event: String, parameters: Map<String, Any?>?) {
        throw NotImplementedError()
    }

    companion object {
        /**
         * DefaultFacade overrides nothing, so with this shared instance every facade call takes
         * the SDK fallback.
         */
        private val default: MetricaFacade = DefaultFacade()
        fun getDefault(): MetricaFacade = default
    }

    class DefaultFacade : MetricaFacade
}
