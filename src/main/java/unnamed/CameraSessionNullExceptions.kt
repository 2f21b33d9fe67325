package unnamed

/** The camera work needs the capture session and it is gone. */
class CaptureSessionNullException : IllegalStateException("Capture session can't be null")

/** The camera is opened without its hardware config. */
class CameraConfigNullException : IllegalStateException("Camera config can't be null")
