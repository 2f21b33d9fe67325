package unnamed

/**
 * The camera's shutter events.
 */
class ShutterEvents(private val reporter: ZoomReporterTarget)
