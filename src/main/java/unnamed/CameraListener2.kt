package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.util.Size

/** What the effects camera (CameraSdkManager) tells the one who drives it: its camera, its preview, its photos and recordings. */
internal interface CameraListener2 {
    fun onCameraOpened(success: Boolean, characteristics: CameraCharacteristics2?)
    fun reportFatalError(value: CameraErrorType)
    fun reportOperationError(errorType: CameraOperationError, exc: Throwable?)
    fun onDebugMessage(debugMessage: String)
    fun onPreviewChanged(donorSourcePreviewEnabled: Boolean, previewSize: Size, surfaceSize: Size)
    fun onFocusChanged(focusX: Int, focusY: Int, focusState: AutoFocusState2)
    fun onPictureTaken(screenshot: Bitmap)
    fun onProcessCameraPhoto(uri: Uri)
    fun onProcessCameraPhoto(photo: Bitmap)
    fun onRawFrameCaptured(frame: ByteArray, size: Long)
    fun setRecording(recording: Boolean)
    /** The running recording's length so far, in ms. */
    fun setRecordingDuration(value: Int)
    fun onVideoSaved(uri: Uri, durationMs: Long)
    fun onVideoRecordingError(ex: Throwable?)
    fun onCameraError(errorCode: Int)
    fun onOrientationChanged(degrees: Int)
    fun onTorchStateChanged(enabled: Boolean)
}
