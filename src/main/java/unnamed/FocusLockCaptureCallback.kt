package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult

/**
 * Follows the focus on a point the user chose: once auto-focus reports the lens locked (in focus
 * or not), the focus is done, except while recording, where the chosen focus stays. Every result
 * also gives the listener its metrics.
 */
internal class FocusLockCaptureCallback(
    cameraListener: CameraListener,
    private val callback: Callback,
    extra: CameraCaptureSession.CaptureCallback?
) : MetricsCaptureCallback(cameraListener, *listOfNotNull(extra).toTypedArray()) {

    interface Callback {
        fun isRecording(): Boolean

        fun onFocusCompleted()
    }

    private var completed = false

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        super.onCaptureCompleted(session, request, result)
        val af = result[CaptureResult.CONTROL_AF_STATE] ?: return
        val locked = af == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED ||
            af == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED
        if (locked && !completed && !callback.isRecording()) {
            completed = true
            callback.onFocusCompleted()
        }
    }
}
