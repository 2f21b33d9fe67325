/*
 * Wraps a CameraListener and hands each callback to post on a handler built on executeLooper. The
 * wrapped listener then runs on that looper with the arguments captured at call time. Every method
 * follows this same pattern and adds no filtering or reordering of its own.
 */
package unnamed

import android.os.Looper

internal class LooperListenerProxy(
    executeLooper: Looper,
    private val listener: CameraListener
) : LooperHandler(executeLooper), CameraListener {

    override fun onError(error: CameraOperationError, throwable: Throwable?) {
        post { listener.onError(error, throwable) }
    }

    override fun onCameraError(error: CameraErrorType) {
        post { listener.onCameraError(error) }
    }

    override fun onCameraStateChanged(cameraIsReady: Boolean, cameraCharacteristics: CameraCharacteristics2) {
        post { listener.onCameraStateChanged(cameraIsReady, cameraCharacteristics) }
    }

    override fun onMetrics(iso: Int, exposureTime: Int, autoFocusState: AutoFocusState2) {
        post { listener.onMetrics(iso, exposureTime, autoFocusState) }
    }

    override fun setFocusMode(manual: Boolean) {
        post { listener.setFocusMode(manual) }
    }

    override fun onDebugInfo(debugInfo: String) {
        post { listener.onDebugInfo(debugInfo) }
    }
}
