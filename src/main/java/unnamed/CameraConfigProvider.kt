package unnamed

/**
 * The cameras of this device as the camera screen may use them, after the per-device config.
 */
interface CameraConfigProvider {
    /** The camera the screen opens first: the back one, else the front one. */
    val baseCameraConfig: CameraHardwareConfig?

    /** The per-device config in force, if any was stored. */
    val overrideConfig: DeviceOverrideConfig?

    fun backConfig(): CameraHardwareConfig?

    fun frontConfig(): CameraHardwareConfig?
}
