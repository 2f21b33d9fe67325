package unnamed

/**
 * The camera's video events.
 */
class VideoEvents(private val reporter: ZoomReporterTarget)
