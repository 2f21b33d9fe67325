/*
 * Turns focus gestures into Camera2 capture-request settings by writing autofocus mode and
 * trigger, AE precapture trigger, and AF and AE metering regions into the shared requestBuilder.
 * lockFocus maps a tap position inside the view bounds to normalized coordinates and converts them
 * through the camera characteristics into a sensor rectangle. That rectangle is then written only
 * to the region keys the camera supports, so the caller still has to submit the built request for
 * any of it to take effect.
 */
package unnamed

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.os.Build

internal class Camera2MeteringController(
    private val requestBuilder: CaptureRequest.Builder,
    private val characteristics: CameraCharacteristics
) : GestureListener {

    /**
     * Both capability flags are read once, during construction. The getters they call have no
     * backing fields and only read characteristics, which is already set, so it is fine that those
     * getters are declared further down.
     */
    private var afSupported = isAfSupported
    private val aeRegionsSupported = isAeMeteringSupported

    override fun setAFTrigger(
        currentState: GestureListener.State?
    ) {
        // A non-null state switches to auto AF and fires the matching trigger. Null returns to
        // continuous-video AF and does not touch the previously set AF trigger.
        if (currentState != null) {
            requestBuilder.set(
                CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_AUTO
            )
            requestBuilder.set(
                CaptureRequest.CONTROL_AF_TRIGGER,
                currentState.toAfTrigger()
            )
        } else {
            requestBuilder.set(
                CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO
            )
        }
    }

    override fun setAEPrecaptureTrigger(
        currentState: GestureListener.State?
    ) {
        // Null is written when the state is null, and also for CANCEL below API 23.
        requestBuilder.set(
            CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
            currentState?.toAePrecaptureTrigger()
        )
    }

    override fun lockFocus(focus: GestureListener.Bounds) {
        val direction = characteristics.get(
            CameraCharacteristics.LENS_FACING
        )

        // A missing LENS_FACING value is treated as not back-facing.
        val isBackFacing = direction == CameraCharacteristics.LENS_FACING_BACK
        // The current crop region may be null if it was never set on this builder, and it is
        // passed on unchanged.
        val activeRegion = requestBuilder.get(
            CaptureRequest.SCALER_CROP_REGION
        )

        // Only back-facing cameras keep y as is; every other camera flips it. With y=300 and
        // h=1200, a back camera uses 300/1200 and a front camera uses 900/1200.
        val normalizedY = if (isBackFacing) {
            focus.y / focus.h
        } else {
            (focus.h - focus.y) / focus.h
        }

        // x is flipped for every camera, so x=200 with w=800 gives 600/800.
        val normalizedX = (focus.w - focus.x) / focus.w
        // Note the argument order: y comes before x.
        val meteringRects = characteristics.translate(
            normalizedY,
            normalizedX,
            activeRegion
        )

        applyMeteringRegions(
            meteringRegion = meteringRects
        )
    }

    private fun applyMeteringRegions(
        meteringRegion: Rect?
    ) {
        // A null rectangle leaves regions null, and that null is written as is to each supported
        // key.
        val regions = meteringRegion?.let { toMeteringRectangles(it) }

        if (afSupported) {
            requestBuilder.set(
                CaptureRequest.CONTROL_AF_REGIONS,
                regions
            )
        }

        if (aeRegionsSupported) {
            requestBuilder.set(
                CaptureRequest.CONTROL_AE_REGIONS,
                regions
            )
        }
    }


    private val isAfSupported
        get() = characteristics.isAfSupported


    private val isAeMeteringSupported: Boolean
        get() {
            val maxRegionsAe = characteristics.get(
                CameraCharacteristics.CONTROL_MAX_REGIONS_AE
            )

            // A missing key and a count of zero both mean AE regions are unsupported.
            return maxRegionsAe != null && maxRegionsAe > 0
        }

    private val isMarshmallowOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M


    private fun GestureListener.State.toAfTrigger(): Int {
        return when (this) {
            GestureListener.State.START -> CaptureRequest.CONTROL_AF_TRIGGER_START
            GestureListener.State.IDLE -> CaptureRequest.CONTROL_AF_TRIGGER_IDLE
            GestureListener.State.CANCEL -> CaptureRequest.CONTROL_AF_TRIGGER_CANCEL
        }
    }

    private fun GestureListener.State.toAePrecaptureTrigger(): Int? {
        return when (this) {
            GestureListener.State.START -> CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START
            GestureListener.State.IDLE -> CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE
            // CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL exists only from API 23, so older devices get
            // null instead.
            GestureListener.State.CANCEL -> {
                if (isMarshmallowOrLater) {
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL
                } else {
                    null
                }

            }
        }
    }
}
