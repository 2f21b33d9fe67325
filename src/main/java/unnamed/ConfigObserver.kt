package unnamed

/**
 * Logs which camera configs the provider settles on.
 */
internal class ConfigObserver {
    fun onCameraConfig(facing: LensFacing, config: CameraHardwareConfig?) {
        Logger3.debug("ConfigObserver", "$facing camera: ${config ?: "unavailable"}")
    }
}
