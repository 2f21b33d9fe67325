/*
 * Sends each video lifecycle step to the reporter as an event named after the step, with no
 * parameters.
 */
package unnamed

/**
 * The camera's video events.
 */
class VideoEvents(private val reporter: ZoomReporterTarget) {
    fun init() = reporter.reportEventWithParams("init", null)

    fun start() = reporter.reportEventWithParams("start", null)

    fun stop() = reporter.reportEventWithParams("stop", null)

    fun release() = reporter.reportEventWithParams("release", null)
}
