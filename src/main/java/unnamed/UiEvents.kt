package unnamed

/**
 * The camera's ui events.
 */
class UiEvents(private val reporter: ZoomReporterTarget)
