/*
 * Sends camera events to a ZoomReporterTarget: an open event with parameters derived from the
 * device config, single-value mode, facing and flash events, and close outcomes through a nested
 * reporter.
 */
package unnamed

class CameraEventReporter(
    private val reporter: ZoomReporterTarget
) {
    /**
     * Built once at construction from reporter.withPrefix("close.") and shared by every close
     * call.
     */
    val closeReporter = CloseReporter(reporter.withPrefix("close."))

    fun reportOpen(availableModes: List<String>, deviceConfig: DeviceConfig) {
        reporter.reportParams(
            "open", k(
                "availableModes" to availableModes.H0().joinToString(),
                "supportedFacing" to supportedFacing(deviceConfig),
                "shouldUseFlash" to shouldUseFlash(deviceConfig),
                "videoQualityProfile" to videoQualityProfile(deviceConfig)
            )
        )
    }

    fun reportMode(mode: String) {
        reporter.report("mode", mode)
    }

    fun reportFacing(facing: String) {
        reporter.report("facing", facing)
    }

    fun reportFlash(flash: String) {
        reporter.report("flash", flash)
    }

    /**
     * failure sends the error text as the event value, while cancel and success send only the
     * event name.
     */
    class CloseReporter(private val reporter: ZoomReporterTarget) {
        fun cancel() {
            reporter.report("cancel")
        }

        fun failure(error: String) {
            reporter.report("failure", error)
        }

        fun success() {
            reporter.report("success")
        }
    }
}
