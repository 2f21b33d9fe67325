package unnamed

/** An operation of a running camera that failed (the camera itself stays usable). */
enum class CameraOperationError {
    AE_AF_ERROR,
    FLASH_ERROR,
    ZOOM_ERROR,
    METERING_ERROR,
    STILL_CAPTURE_ERROR,
    VIDEO_RECORDING_ERROR,
}
