/*
 * Fans one camera2 capture callback out to several. The constructor keeps the non-null callbacks
 * of the chain in argument order. Each overridden event first runs the base CaptureCallback
 * method. It then calls the same method, with the same arguments, on every kept callback in that
 * order. The list is fixed at construction. An exception thrown by one callback ends the loop, so
 * the callbacks after it miss that event.
 */
package unnamed

import android.annotation.SuppressLint
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.view.Surface

/**
 * Forwards every capture event to each non-null callback of the chain, in order.
 */
open class CompositeCaptureCallback(vararg chain: CameraCaptureSession.CaptureCallback?) : CameraCaptureSession.CaptureCallback() {
    /**
     * Nulls in the chain are dropped here. An empty or all-null chain gives an empty list, and
     * every event then only reaches the base class. The list is exposed to Java as a plain field.
     */
    @JvmField
    val callbacks: List<CameraCaptureSession.CaptureCallback> = ArrayList<CameraCaptureSession.CaptureCallback>().apply {
        for (callback in chain) {
            callback?.let {
                this.add(it)
            }
        }
    }

    /**
     * The framework added onCaptureBufferLost in API 24, so the lint check for newer APIs is
     * silenced on this override.
     */
    @SuppressLint("NewApi")
    override fun onCaptureBufferLost(session: CameraCaptureSession, request: CaptureRequest, target: Surface, frameNumber: Long) {
        super.onCaptureBufferLost(session, request, target, frameNumber)
        val it = this.callbacks.iterator()
        while (it.hasNext()) {
            it.next().onCaptureBufferLost(session, request, target, frameNumber)
        }
    }

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        super.onCaptureCompleted(session, request, result)
        val it = this.callbacks.iterator()
        while (it.hasNext()) {
            it.next().onCaptureCompleted(session, request, result)
        }
    }

    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
        super.onCaptureFailed(session, request, failure)
        val it = this.callbacks.iterator()
        while (it.hasNext()) {
            it.next().onCaptureFailed(session, request, failure)
        }
    }

    override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) {
        super.onCaptureProgressed(session, request, partialResult)
        val it = this.callbacks.iterator()
        while (it.hasNext()) {
            it.next().onCaptureProgressed(session, request, partialResult)
        }
    }

    override fun onCaptureSequenceAborted(session: CameraCaptureSession, sequenceId: Int) {
        super.onCaptureSequenceAborted(session, sequenceId)
        val it = this.callbacks.iterator()
        while (it.hasNext()) {
            it.next().onCaptureSequenceAborted(session, sequenceId)
        }
    }

    override fun onCaptureSequenceCompleted(session: CameraCaptureSession, sequenceId: Int, frameNumber: Long) {
        super.onCaptureSequenceCompleted(session, sequenceId, frameNumber)
        val it = this.callbacks.iterator()
        while (it.hasNext()) {
            it.next().onCaptureSequenceCompleted(session, sequenceId, frameNumber)
        }
    }

    override fun onCaptureStarted(session: CameraCaptureSession, request: CaptureRequest, timestamp: Long, frameNumber: Long) {
        super.onCaptureStarted(session, request, timestamp, frameNumber)
        val it = this.callbacks.iterator()
        while (it.hasNext()) {
            it.next().onCaptureStarted(session, request, timestamp, frameNumber)
        }
    }
}
