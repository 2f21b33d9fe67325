/*
 * Names the kinds of camera failure, from opening and permissions to device, service and
 * configuration errors.
 */
package unnamed

internal enum class CameraErrorType {
    OPEN_ERROR,
    PERMISSION_ERROR,
    NOT_SUPPORTED,
    CAMERA_IN_USE,
    MAX_CAMERAS_IN_USE,
    CAMERA_DISABLED,
    DEVICE_ERROR,
    SERVICE_ERROR,
    CONFIGURE_ERROR,
    UNKNOWN,
}
