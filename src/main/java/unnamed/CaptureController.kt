package unnamed

/** Sets what a request is for (the camera2 capture intent); null leaves it to the template. */
interface CaptureController {
    fun setControlCaptureIntent(captureIntent: CaptureIntent?)

    enum class CaptureIntent {
        CUSTOM,
        PREVIEW,
        STILL_CAPTURE,
        VIDEO_RECORD,
        VIDEO_SNAPSHOT,
        ZERO_SHUTTER_LAG,
        MANUAL,
        MOTION_TRACKING,
    }
}
