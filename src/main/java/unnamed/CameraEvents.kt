package unnamed

/**
 * The camera's camera events.
 */
class CameraEvents(private val reporter: ZoomReporterTarget)
