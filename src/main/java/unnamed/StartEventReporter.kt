/*
 * Sends a single "start" event through the injected reporter target.
 */
package unnamed

internal class StartEventReporter(private val reporter: ZoomReporterTarget) {
    fun start() {
        reporter.report("start")
    }
}
