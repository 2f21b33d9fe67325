/*
 * Turns camera screen events into reporter calls. reportModes sends the modes joined with ", "
 * (["photo", "video"] becomes "photo, video"), plus whether a back and a front camera config
 * exist. The other methods send one value or no parameters.
 */
package unnamed

/**
 * The camera's ui events.
 */
class UiEvents(private val reporter: ZoomReporterTarget) {
    fun reportModes(modes: List<String>, cameras: CameraConfigProvider) = reporter.reportEventWithParams(
        "modes",
        mapOf("modes" to modes.joinToString(), "back" to (cameras.backConfig() != null), "front" to (cameras.frontConfig() != null)),
    )

    fun reportMode(mode: String) = reporter.reportEvent("mode", mode)

    fun resultSucceeded() = reporter.reportEventWithParams("result_succeeded", null)

    fun resultFailed(error: String) = reporter.reportEvent("result_failed", error)

    fun backPressed() = reporter.reportEventWithParams("back_pressed", null)
}
