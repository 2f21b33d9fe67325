/*
 * Forwards tracked events with string parameters to an AppMetrica internal reporter, passing a
 * copied map.
 */
package unnamed

import com.yandex.metrica.IReporterInternal

internal class MetricaEventReporter3(
    private val reporter: IReporterInternal
) : EventReporter3 {
    override fun track(event: String, paramsMap: Map<String, String>) {
        reporter.reportEvent(event, paramsMap.mapValues { it.value })
    }
}
