package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest

/**
 * A capture session of an opened camera: requests go to it, and listeners hear of its state.
 */
internal interface EyeCameraSession {
    fun stopRepeating()

    fun setRepeatingRequest(captureRequest: CaptureRequest, callback: CameraCaptureSession.CaptureCallback)

    fun capture(captureRequest: CaptureRequest, callback: CameraCaptureSession.CaptureCallback)

    fun close()

    fun addStateListener(listener: CameraStateListener)

    fun removeStateListener(listener: CameraStateListener)

    sealed class State {
        object ClosedState : State()
        object ConfiguredState : State()
        object OpenState : State()
    }

    fun interface CameraStateListener {
        fun onStateChanged(session: EyeCameraSession, state: State)
    }
}

/** The session as the camera's controllers name it. */
internal typealias CameraCaptureController = EyeCameraSession
