package unnamed

/**
 * editorEnabled defaults to null rather than false. Each instance gets its own camera configs,
 * so changing one does not affect another.
 */
data class DeviceOverrideConfig(
    var editorEnabled: Boolean? = null,
    var frontCameraConfig: CameraOverrideConfig = CameraOverrideConfig(),
    var backCameraConfig: CameraOverrideConfig = CameraOverrideConfig(),
)
