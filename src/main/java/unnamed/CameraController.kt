package unnamed

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager

/** The controller for the camera. Wraps CameraDevice. */
internal interface CameraController {
  /** Runs [block] with the CameraManager. */
  fun withCameraManager(action: (CameraManager) -> Unit)

  /** The characteristics of the camera. */
  val characteristics: CameraCharacteristics

  /** Creates a capture session for the given [outputs]. */
  @Throws(Exception::class)
  fun createCaptureSession(outputs: List<SurfaceInfo>): CameraCaptureController

  /** The camera device, opened on first use. */
  @Throws(CameraAccessException::class)
  fun getCameraDevice(): CameraDevice

  /** The state of the Camera Device. */
  val state: CameraState

  /** Camera state returned to the client: opening, opened, closing, in use or an error. */
  sealed class CameraState {
    /** State while the Camera is closing. */
    object Closing : CameraState()
    /** State while the Camera is opening. */
    object Opening : CameraState()
    /** State after the Camera has been Opened */
    object Opened : CameraState()
    /** State when the Camera is in use. */
    object InUse : CameraState()
    /** Error state for the Camera, with a message. */
    sealed class Error(val message: String) : CameraState() {
      /**
       * Error for any other failure, carrying a caller-supplied message. Because Error is sealed,
       * matching on Error covers both this and CameraInUseError.
       */
      class GenericError(message: String) : Error(message)

      /** Error state for the Camera caused by the camera being in use. */
      object CameraInUseError : Error("Camera in use")
    }
  }

  /** Callback for changes of the [CameraState]. */
  fun interface StateCallback {
    /**
     * The controller is passed in, so one callback instance can be registered on several
     * controllers and still tell which one changed state.
     */
    fun onStateChanged(cameraController: CameraController, newCameraState: CameraState)
  }

  /** Register a lifecycle callback for the camera state. */
  fun addStateCallback(listener: StateCallback)

  /** Unregisters a previously registered callback. */
  fun removeStateCallback(listener: StateCallback)

  /** Releases the camera. */
  fun release()

  /* A set of all physical camera ids **/
  val physicalCameraIds: Set<String>
}
