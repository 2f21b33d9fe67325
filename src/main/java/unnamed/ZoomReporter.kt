/*
 * Reports a zoom level as a "set" event with parameter zoomLevel.
 */
package unnamed

class ZoomReporter(
    private val reporter: ZoomReporterTarget
) {
    fun reportZoom(zoom: Int) {
        return reporter.reportEventWithParams("set", mapOf("zoomLevel" to zoom))
    }
}
