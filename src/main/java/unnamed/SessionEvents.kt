package unnamed

/**
 * The camera's session events.
 */
class SessionEvents(private val reporter: ZoomReporterTarget)
