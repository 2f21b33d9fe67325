/*
 * Sends camera session events to the reporter; flash mode and facing carry one value, denied
 * permissions none.
 */
package unnamed

/**
 * The camera's session events.
 */
class SessionEvents(private val reporter: ZoomReporterTarget) {
    fun reportFlashMode(mode: String) = reporter.reportEvent("flash_mode", mode)

    fun reportCameraFacing(facing: String) = reporter.reportEvent("camera_facing", facing)

    fun permissionsDenied() = reporter.reportEventWithParams("permissions_denied", null)
}
