package unnamed

import android.util.Range

/** A camera the screens drive: opened with a hardware config, previewing, taking photos and recording. */
internal interface CameraApi {
    fun openCamera(cameraConfig: CameraHardwareConfig, zoomProgress: Int, flashMode: FlashMode, fpsRange: Range<Int>?): EyeFuture<Unit>

    fun setFlashMode(flashMode: FlashMode)

    /** The zoom as a percentage of the camera's zoom range. */
    fun setZoom(progress: Int)

    fun takePhoto()

    /** Focuses on the point at [x], [y] of a view of [w] by [h]; the future tells when the focus has had its time. */
    fun setFocusPoint(x: Float, y: Float, w: Int, h: Int, lockAE: Boolean): EyeFuture<Boolean>

    fun setRecording(recording: Boolean)

    fun stopPreviewAndClose()

    fun release()
}
