package unnamed

/**
 * What the camera2 session code (the capture callbacks, the session state callback and the camera
 * base of the sessions) reports to the one who runs the camera: operation errors, the camera's
 * readiness with its characteristics, capture metrics and the camera's debug information.
 */
internal interface CameraListener {
    /** An operation on the running camera failed; [throwable] is null when no exception was thrown. */
    fun onError(error: CameraOperationError, throwable: Throwable?)

    /** The camera could not be opened or used at all. */
    fun onCameraError(error: CameraErrorType)

    /** The capture session became ready (true) or stopped being ready (false). */
    fun onCameraStateChanged(cameraIsReady: Boolean, cameraCharacteristics: CameraCharacteristics2)

    /** The metrics of a completed capture: ISO, exposure time in milliseconds and the auto-focus state. */
    fun onMetrics(iso: Int, exposureTime: Int, autoFocusState: AutoFocusState2)

    /** Whether the camera focuses on a point the user chose (true) or by itself (false). */
    fun setFocusMode(manual: Boolean)

    /** The camera's debug information as text. */
    fun onDebugInfo(debugInfo: String)
}
