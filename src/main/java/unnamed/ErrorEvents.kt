package unnamed

/**
 * Errors of the camera: an error of a named operation, or a plain exception.
 */
class ErrorEvents(private val reporter: ZoomReporterTarget) {

    fun error(name: String, message: String?, throwable: Throwable?) {
        reporter.reportEventWithError(name, message, throwable)
    }

    fun reportError(message: String, throwable: Throwable?) {
        reporter.reportException(message, throwable)
    }
}
