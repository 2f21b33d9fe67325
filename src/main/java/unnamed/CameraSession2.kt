/*
 * Declares the camera session contract as one interface built from four parts: what the camera can
 * do, the settings a mode changes, the session's state and errors, and the preview with its
 * captures. Observable values are StateFlows, so callers can read the current value and collect
 * later changes. Commands that capture or record are suspend functions and report their outcome
 * through their return value.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.util.Size
import android.view.TextureView
import kotlinx.coroutines.flow.StateFlow

internal interface CameraSession2 : Capabilities, Settings, Callbacks, Preview {

    /**
     * The lifecycle states published through cameraState in Callbacks.
     */
    enum class SessionState {
        OPENED,
        OPENING,
        CLOSED,
        ERROR
    }
}

/** What the camera of a session can do. */
internal interface Capabilities {
    fun isCameraSupported(context: Context): Boolean
    val photoSupported: StateFlow<Boolean>
    val videoSupported: StateFlow<Boolean>
    val minZoom: StateFlow<Float>
    val maxZoom: StateFlow<Float>
}

/** The settings a camera mode changes. */
internal interface Settings {
    fun setFlashMode(flashMode: FlashMode2)
    fun setZoom(zoomLevel: Float)
    val zoomLevel: StateFlow<Float>
    fun toggleCamera()
    fun setSensorOrientation(degrees: Int)
    fun setRecordingDuration(value: Int)
    val recordingDuration: StateFlow<Int>
    val recording: StateFlow<Boolean>
}

/** The session's state and its errors. */
internal interface Callbacks {
    val cameraState: StateFlow<CameraSession2.SessionState>
    /**
     * Nullable, unlike the other flows here, so it can hold no error.
     */
    val fatalError: StateFlow<CameraErrorType?>
    val operationError: StateFlow<CameraOperationError?>
}

/** The preview and what is taken from it: focus, photos and recordings. */
internal interface Preview {
    val enabled: StateFlow<Boolean>
    val previewSize: StateFlow<Size>
    val surfaceSize: StateFlow<Size>
    fun attachPreview(surface: TextureView?)
    /**
     * Suspends until focusing at the point completes and reports the outcome as a Boolean; size is
     * passed with the point, and shouldTakePicture asks for a photo as part of the same call.
     */
    suspend fun focusAt(point: PointF, size: Size, shouldTakePicture: Boolean): Boolean
    suspend fun takePhoto(dst: Uri, orientation: Rotation): Boolean
    suspend fun takeHighResPhoto(): Bitmap?
    suspend fun startVideoRecording(orientation: Rotation, destination: Uri?)
    /**
     * Suspends and returns a Uri that may be null, unlike stopRecording, which returns nothing and
     * does not suspend.
     */
    suspend fun stopVideoRecording(): Uri?
    fun stopRecording()
}
