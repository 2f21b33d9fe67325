package unnamed

/**
 * The camera's focus events.
 */
class FocusEvents(private val reporter: ZoomReporterTarget) {
    fun reportFocus() = reporter.reportEventWithParams("focus", null)
}
