/*
 * Routes error reports to a ZoomReporterTarget. The category methods send an event named common,
 * ui, blacklist or cameraMode through log, while logError goes to the reporter's error call
 * instead of its event call.
 */
package unnamed

class ErrorLogger2(private val reporter: ZoomReporterTarget) {

    fun logCommonError(message: String, error: Throwable?) {
        log("common", message, error)
    }

    fun logError(message: String, error: Throwable?) {
        reporter.reportError(message, error)
    }

    fun logUiError(message: String, error: Throwable?) {
        log("ui", message, error)
    }

    fun logBlacklistError(message: String, error: Throwable?) {
        log("blacklist", message, error)
    }

    fun logCameraModeError(message: String, error: Throwable?) {
        log("cameraMode", message, error)
    }

    fun log(event: String, message: String, error: Throwable?) {
        reporter.reportEvent(event, message, error)
    }

}
