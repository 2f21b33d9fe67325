package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest

/**
 * The callback of the session's repeating request: each result gives the listener its metrics; a
 * capture the camera failed (not one flushed by a new request) is a failure of the session.
 */
internal class SessionCaptureCallback(
    cameraListener: CameraListener,
    private val onSessionFail: (Throwable) -> Unit,
    extra: CameraCaptureSession.CaptureCallback?
) : MetricsCaptureCallback(cameraListener, *listOfNotNull(extra).toTypedArray()) {

    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
        super.onCaptureFailed(session, request, failure)
        if (failure.reason == CaptureFailure.REASON_ERROR) {
            onSessionFail(IllegalStateException("Capture failed in the camera (frame ${failure.frameNumber})"))
        }
    }
}
