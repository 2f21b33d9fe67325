/*
 * Records camera request settings as they are set and replays them onto another builder when
 * onResult is called. Each setting sits in a nullable Holder. Null means never set, so that
 * setting is skipped on replay. A Holder can itself carry null, so a trigger or capture intent can
 * be explicitly set to null. Each later call overwrites the earlier one, so only the last value of
 * each setting is replayed.
 */
package unnamed

import android.util.Range
import unnamed.CaptureController as EyeCaptureController
import unnamed.FlashMode as EyeFlashMode
import unnamed.GestureListener as EyeGestureListener
import unnamed.Listener as EyeListener

internal data class CameraRequestAccumulator(
    private var flashMode: Holder<EyeFlashMode>? = null,
    private var zoom: Holder<Int>? = null,
    private var fpsRange: Holder<Range<Int>>? = null,
    private var focus: Holder<EyeGestureListener.Bounds>? = null,
    private var afTrigger: Holder<EyeGestureListener.State?>? = null,
    private var precaptureAETrigger: Holder<EyeGestureListener.State?>? = null,
    private var captureIntent: Holder<EyeCaptureController.CaptureIntent?>? = null,
    private var stabilization: Holder<Boolean>? = null,
    private var distortionCorrection: Holder<Boolean>? = null
) : EyeCameraRequestBuilder, EyeListener {

    override fun setFlashMode(flashMode: EyeFlashMode) {
        this.flashMode = Holder(flashMode)
    }

    override fun setFpsRange(range: Range<Int>) {
        this.fpsRange = Holder(range)
    }

    override fun setAEPrecaptureTrigger(trigger: EyeGestureListener.State?) {
        this.precaptureAETrigger = Holder(trigger)
    }

    override fun setStabilizationEnabled(enabled: Boolean) {
        this.stabilization = Holder(enabled)
    }

    override fun setControlCaptureIntent(captureIntent: EyeCaptureController.CaptureIntent?) {
        this.captureIntent = Holder(captureIntent)
    }

    override fun setDistortionCorrectionEnabled(enabled: Boolean) {
        this.distortionCorrection = Holder(enabled)
    }

    /**
     * Applies settings in a fixed order: flash, zoom, fps range, AF trigger, AE precapture
     * trigger, focus, capture intent, stabilization, distortion correction. Stored values are kept
     * afterwards, so calling onResult again replays them.
     */
    override fun onResult(builder: EyeCameraRequestBuilder) {
        flashMode?.let { builder.setFlashMode(it.value) }
        zoom?.let { builder.setZoom(it.value) }
        fpsRange?.let { builder.setFpsRange(it.value) }
        afTrigger?.let { builder.setAFTrigger(it.value) }
        precaptureAETrigger?.let { builder.setAEPrecaptureTrigger(it.value) }
        focus?.let { builder.lockFocus(it.value) }
        captureIntent?.let { builder.setControlCaptureIntent(it.value) }
        stabilization?.let { builder.setStabilizationEnabled(it.value) }
        distortionCorrection?.let { builder.setDistortionCorrectionEnabled(it.value) }
    }

    override fun setAFTrigger(trigger: EyeGestureListener.State?) {
        this.afTrigger = Holder(trigger)
    }

    override fun setZoom(zoom: Int) {
        this.zoom = Holder(zoom)
    }

    override fun lockFocus(focus: EyeGestureListener.Bounds) {
        this.focus = Holder(focus)
    }

    /**
     * Unlike the setters, this returns focus to the never-set state, so onResult stops calling
     * lockFocus.
     */
    fun clearFocus() {
        this.focus = null
    }

    class Holder<out T>(val value: T)

}
