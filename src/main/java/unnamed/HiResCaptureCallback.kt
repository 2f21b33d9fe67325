/*
 * Runs the camera precapture sequence when onLocked is called, then passes itself to a
 * caller-supplied listener once capture is ready. It builds a fresh request, sends one capture
 * with both triggers idle, and points the repeating request at this callback. It then sends a
 * capture with the exposure precapture trigger started. Failures along the way are logged and
 * reported to analytics, but the state is not reset.
 */
package unnamed

internal class HiResCaptureCallback(
    private val session: CameraCaptureController,
    private val requestBuilderFactory: () -> CameraRequestBuilder?,
    private val onReady: (HiResCaptureCallback) -> Unit
) : StillCaptureCallback() {
    override fun onLocked() {
        // Without a builder the sequence cannot run, so the state falls back to PREVIEW.
        val requestBuilder = requestBuilderFactory.invoke() ?: run {
            Logger3.error(TAG, "Builder was null during precapture")
            setState(CaptureState.PREVIEW)
            return
        }
        runCatching {
            with(session) {
                with(requestBuilder) {
                    setAFTrigger(GestureListener.State.IDLE)
                    setAEPrecaptureTrigger(GestureListener.State.IDLE)
                    // When its callback runs, the idle-trigger capture moves the state to
                    // PRECAPTURE.
                    capture(build(), captureCallback { _, _, _ ->
                        setState(CaptureState.PRECAPTURE)
                    })
                    setRepeatingRequest(build(), this@HiResCaptureCallback)
                    setAEPrecaptureTrigger(GestureListener.State.START)
                    capture(build(), this@HiResCaptureCallback)
                }
            }
        }.onFailure {
            Logger3.debug(TAG, "Failed to run precapture sequence", it)
            EyeCameraAnalytics.errorLog.error(ANALYTICS_EVENT, "Error in precapture", it)
        }
    }

    override fun onCaptureReady() {
        onReady.invoke(this)
    }

    private companion object {
        private const val TAG = "HiResCaptureCallback"
        private const val ANALYTICS_EVENT = "hires_callback"
    }
}
