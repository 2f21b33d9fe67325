package unnamed

import android.graphics.Bitmap
import android.os.Looper
import android.util.Size

/**
 * Forwards each CameraListener call to the wrapped listener through post on the handler built over
 * executeLooper, so the listener runs there rather than inside the caller's call.
 */
internal class LooperListenerProxy(
    executeLooper: Looper,
    private val listener: CameraListener
) : LooperHandler(executeLooper), CameraListener {

    override fun onZoomChanged(valueInPercent: Int) = post {
        listener.onZoomChanged(valueInPercent)
    }

    override fun onPreviewSizeChanged(forFrontCam: Boolean, previewSize: Size, surfaceSize: Size) = post {
        listener.onPreviewSizeChanged(forFrontCam, previewSize, surfaceSize)
    }

    override fun onFocusStateChanged(viewX: Int, viewY: Int, focusState: AutoFocusState) {
        post {
            listener.onFocusStateChanged(viewX, viewY, focusState)
        }
    }

    override fun onScreenshot(screenshot: Bitmap) = post {
        listener.onScreenshot(screenshot)
    }

    override fun onCaptureState(isProgress: Boolean, characteristics: CameraCharacteristics?) = post {
        listener.onCaptureState(isProgress, characteristics)
    }

    /**
     * The frame array is handed over as is, not copied, so the caller must not refill it before
     * the posted call runs.
     */
    override fun onRawFrame(rawFrame: ByteArray, timestamp: Long) = post {
        listener.onRawFrame(rawFrame, timestamp)
    }

    override fun onOperationError(operationError: CameraOperationError, t: Throwable?) = post {
        listener.onOperationError(operationError, t)
    }

    override fun onMirrorState(isEnabled: Boolean) = post {
        listener.onMirrorState(isEnabled)
    }

    override fun onShutterState(isShow: Boolean) = post {
        listener.onShutterState(isShow)
    }

    override fun onDebugMessage(debugMessage: String) = post {
        listener.onDebugMessage(debugMessage)
    }

    override fun onFatalError(fatalError: CameraErrorType) = post {
        listener.onFatalError(fatalError)
    }
}
