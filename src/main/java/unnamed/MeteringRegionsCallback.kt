package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.SystemClock
import java.util.concurrent.TimeUnit

/**
 * Capture callback that reverts the metering regions once AE has converged and AF has locked for a while,
 * or once metering has been running for too long.
 */
internal class MeteringRegionsCallback(
    private val cameraListener: CameraListener,
    private val delegate: MeteringController,
    vararg chain: CameraCaptureSession.CaptureCallback
) : MetricsCaptureCallback(cameraListener, *chain) {

    /** Tells whether the metering regions must be kept and reverts them when they have expired. */
    interface MeteringController {
        /** When true, the metering regions are not reverted by the timeouts. */
        fun isSettled(): Boolean

        /**
         * Reverts the metering rect.
         *
         * @throws IllegalStateException if the metering rect can't be reverted
         * @throws IllegalArgumentException if the metering rect can't be reverted
         */
        fun revertMeteringRect()
    }

    /** The elapsed time of the first completed capture, reset when AE and AF converge. -1 until then. */
    private var startTimeNanos: Long = -1L

    /** The elapsed time at which AE and AF first converged. */
    private var convergedTimeNanos: Long = -1L

    /**
     * Set before reverting so revertMeteringRect runs at most once per callback, even if it throws
     * and later captures are still expired.
     */
    private var reverted = false

    override fun onCaptureCompleted(
        session: CameraCaptureSession,
        activeRequest: CaptureRequest,
        result: TotalCaptureResult
    ) {
        super.onCaptureCompleted(session, activeRequest, result)
        Logger3.debug("MeteringRegionsCaptureCallback", "AERegionsCaptureCallback.onCaptureCompleted")

        val now = SystemClock.elapsedRealtimeNanos()

        // The first completed capture starts the maximum-metering clock.
        if (startTimeNanos == -1L) {
            startTimeNanos = now
        }

        // A missing AE state counts as converged and a missing AF state as inactive. A result
        // without AF state is never focused, so only MAX_METERING_NANOS can expire it.
        val aeState = result[CaptureResult.CONTROL_AE_STATE] ?: CaptureResult.CONTROL_AE_STATE_CONVERGED
        val afState = result[CaptureResult.CONTROL_AF_STATE] ?: CaptureResult.CONTROL_AF_STATE_INACTIVE
        val isConverged = aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED
        val focused = FOCUSED_AF_STATES.contains(afState)

        // Only the first convergence is recorded. The start time is reset too, so both timeouts
        // count from convergence. For example, converging at 2 s reverts at 5 s, not 6 s.
        if (isConverged && focused && convergedTimeNanos == -1L) {
            convergedTimeNanos = now
            startTimeNanos = now
        }

        // Nothing expires while the delegate is settled. Without convergence, metering is reverted
        // once more than 6 s have passed since the first capture.
        val expired =
            !delegate.isSettled() && (convergedTimeNanos != -1L && (now - convergedTimeNanos) > FOCUS_TIMEOUT_NANOS ||
                    now - startTimeNanos > MAX_METERING_NANOS)

        if (expired && !reverted) {
            reverted = true

            try {
                delegate.revertMeteringRect()
            } catch (exception: IllegalStateException) {
                Logger3.error(
                    "MeteringRegionsCaptureCallback",
                    "Couldn't revert metering rect after expiration",
                    exception
                )
                cameraListener.onError(CameraOperationError.METERING_ERROR, exception)
            } catch (exception: IllegalArgumentException) {
                Logger3.error(
                    "MeteringRegionsCaptureCallback",
                    "Couldn't revert metering rect after expiration",
                    exception
                )
                cameraListener.onError(CameraOperationError.METERING_ERROR, exception)
            }
        }
    }

    /**
     * Each failed capture reports METERING_ERROR without an exception, whether or not the regions
     * were already reverted.
     */
    override fun onCaptureFailed(
        session: CameraCaptureSession,
        request: CaptureRequest,
        failure: CaptureFailure
    ) {
        super.onCaptureFailed(session, request, failure)
        Logger3.warn("MeteringRegionsCaptureCallback", "Error making metering request: reason=${failure.reason}")
        cameraListener.onError(CameraOperationError.METERING_ERROR, null)
    }

    companion object {
        /** How long the metering regions are kept after AE and AF have converged. */
        private val FOCUS_TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(3)

        /** The maximum amount of time to spend metering. */
        private val MAX_METERING_NANOS = TimeUnit.SECONDS.toNanos(6)

        /** The AF states in which focus is locked. */
        private val FOCUSED_AF_STATES: List<Int> = listOf(
            CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED,
            CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED
        )
    }
}
