/*
 * Runs a camera2 still-capture sequence by checking each completed capture result and moving a
 * small state machine through focus lock, optional precapture metering and capture readiness.
 * Callers move it into LOCKING or PRECAPTURE with setState, and the callback itself moves on to
 * LOCKED, WAITING or CAPTURING. Subclasses react through onLocked and onCaptureReady. Each state
 * change records the entry time, so a stalled step gives up after five seconds.
 */
package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.SystemClock
import android.util.Log

internal abstract class StillCaptureCallback : CameraCaptureSession.CaptureCallback() {
    private val tag = "StillCaptureCallback"

    /**
     * Both timeouts are measured from the last setState call, not from the start of the whole
     * sequence.
     */
    private val lockTimeoutMs = 5000L
    private val precaptureTimeoutMs = 5000L

    private var stateEnteredAt = SystemClock.elapsedRealtime()
    private var state = CaptureState.PREVIEW

    private val stateElapsedMs: Long
        get() = SystemClock.elapsedRealtime() - stateEnteredAt

    enum class CaptureState {
        PREVIEW,
        LOCKING,
        LOCKED,
        PRECAPTURE,
        WAITING,
        CAPTURING
    }

    protected abstract fun onLocked()
    protected abstract fun onCaptureReady()

    override fun onCaptureProgressed(
        session: CameraCaptureSession,
        request: CaptureRequest,
        partialResult: CaptureResult
    ) {
    }

    override fun onCaptureCompleted(
        session: CameraCaptureSession,
        request: CaptureRequest,
        result: TotalCaptureResult
    ) {
        // Errors from reading the result or from a subclass callback are logged here instead of
        // escaping the callback.
        runCatching {
            processResult(result)
        }.onFailure {
            Logger3.error(tag, "Error capturing", it)
        }
    }

    private fun processResult(result: CaptureResult) {
        // Only LOCKING, PRECAPTURE and WAITING react to results; the other states ignore frames
        // until setState moves them on.
        when (state) {
            CaptureState.LOCKING -> {
                // A frame with no AF state is skipped, and the next frame is checked instead.
                val af = result.get(CaptureResult.CONTROL_AF_STATE) ?: return
                if (af == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED ||
                    af == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED ||
                    stateElapsedMs > lockTimeoutMs
                ) {
                    // A reported AE state other than CONVERGED leads to LOCKED and onLocked; a
                    // missing or converged AE state goes straight to CAPTURING.
                    val ae = result.get(CaptureResult.CONTROL_AE_STATE)
                    if (ae != null && ae != CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        if (stateElapsedMs > lockTimeoutMs) {
                            Log.w(tag, "Timeout out during locking")
                        }
                        setState(CaptureState.LOCKED)
                        onLocked()
                    } else {
                        setState(CaptureState.CAPTURING)
                        onCaptureReady()
                    }
                }
            }

            CaptureState.PRECAPTURE -> {
                val ae = result.get(CaptureResult.CONTROL_AE_STATE)
                // Moves on once AE shows precapture has started, needs flash or has already
                // converged; a missing AE state counts as started.
                if (ae == null ||
                    ae == CaptureResult.CONTROL_AE_STATE_PRECAPTURE ||
                    ae == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED ||
                    ae == CaptureResult.CONTROL_AE_STATE_CONVERGED
                ) {
                    setState(CaptureState.WAITING)
                }
            }

            CaptureState.WAITING -> {
                val ae = result.get(CaptureResult.CONTROL_AE_STATE)
                // Leaves WAITING once AE is out of PRECAPTURE, for example CONVERGED, or after
                // more than 5000 ms in this state.
                if (ae == null ||
                    ae != CaptureResult.CONTROL_AE_STATE_PRECAPTURE ||
                    stateElapsedMs > precaptureTimeoutMs
                ) {
                    if (stateElapsedMs > precaptureTimeoutMs) {
                        Log.w(tag, "Timed out on precapture")
                    }
                    setState(CaptureState.CAPTURING)
                    onCaptureReady()
                }
            }

            else -> {}
        }
    }

    fun setState(value: CaptureState) {
        state = value
        // The elapsed time is logged before the timer resets, so it shows how long the previous
        // state lasted.
        Logger3.debug(tag, "State $value after $stateElapsedMs")
        stateEnteredAt = SystemClock.elapsedRealtime()
    }
}
