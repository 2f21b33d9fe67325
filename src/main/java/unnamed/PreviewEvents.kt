package unnamed

/**
 * The camera's preview events.
 */
class PreviewEvents(private val reporter: ZoomReporterTarget)
