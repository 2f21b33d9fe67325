/*
 * Reports a session's start and close as events to the reporter.
 */
package unnamed

class ReporterLifecycle(val reporter: ZoomReporterTarget) {

    fun startSession() {
        reporter.reportEvent("start")
    }

    fun closeSession() {
        reporter.reportEvent("close")
    }
}
