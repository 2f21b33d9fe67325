/*
 * Adapts Reporter to the Metrica internal reporter by copying the string map into a Map<String,
 * Any> before reporting the event.
 */
package com.yandex.passport.internal.report

import com.yandex.metrica.IReporterInternal

internal class MetricaReporter(
    private val iReporterInternal: IReporterInternal
) : Reporter {
    override fun report(event: String, paramsMap: Map<String, String>) {
        val params = mutableMapOf<String, Any>()
        paramsMap.forEach {
            params[it.key] = it.value
        }
        iReporterInternal.reportEvent(event, params)
    }
}
