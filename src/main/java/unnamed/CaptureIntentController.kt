/*
 * Writes a capture intent onto a camera2 CaptureRequest.Builder by translating the controller's
 * own intent enum into the matching CameraMetadata constant. setControlCaptureIntent is the entry
 * point and toCaptureIntentValue does the translation. The builder keeps the value until a request
 * is built from it, so this call must come before the request is built.
 */
package unnamed

import android.hardware.camera2.CameraMetadata.CONTROL_CAPTURE_INTENT_CUSTOM
import android.hardware.camera2.CameraMetadata.CONTROL_CAPTURE_INTENT_MANUAL
import android.hardware.camera2.CameraMetadata.CONTROL_CAPTURE_INTENT_MOTION_TRACKING
import android.hardware.camera2.CameraMetadata.CONTROL_CAPTURE_INTENT_PREVIEW
import android.hardware.camera2.CameraMetadata.CONTROL_CAPTURE_INTENT_STILL_CAPTURE
import android.hardware.camera2.CameraMetadata.CONTROL_CAPTURE_INTENT_VIDEO_RECORD
import android.hardware.camera2.CameraMetadata.CONTROL_CAPTURE_INTENT_VIDEO_SNAPSHOT
import android.hardware.camera2.CameraMetadata.CONTROL_CAPTURE_INTENT_ZERO_SHUTTER_LAG
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureRequest.CONTROL_CAPTURE_INTENT

internal class CaptureIntentController(
    private val builder: CaptureRequest.Builder
) : CaptureController {

    /**
     * With no else branch, this when must cover every CaptureIntent value, so adding a value to
     * the enum stops compilation until it is mapped here.
     */
    private fun toCaptureIntentValue(captureIntent: CaptureController.CaptureIntent): Int {
        return when (captureIntent) {
            CaptureController.CaptureIntent.CUSTOM -> CONTROL_CAPTURE_INTENT_CUSTOM
            CaptureController.CaptureIntent.PREVIEW -> CONTROL_CAPTURE_INTENT_PREVIEW
            CaptureController.CaptureIntent.STILL_CAPTURE -> CONTROL_CAPTURE_INTENT_STILL_CAPTURE
            CaptureController.CaptureIntent.VIDEO_RECORD -> CONTROL_CAPTURE_INTENT_VIDEO_RECORD
            CaptureController.CaptureIntent.VIDEO_SNAPSHOT -> CONTROL_CAPTURE_INTENT_VIDEO_SNAPSHOT
            CaptureController.CaptureIntent.ZERO_SHUTTER_LAG -> CONTROL_CAPTURE_INTENT_ZERO_SHUTTER_LAG
            CaptureController.CaptureIntent.MANUAL -> CONTROL_CAPTURE_INTENT_MANUAL
            CaptureController.CaptureIntent.MOTION_TRACKING -> CONTROL_CAPTURE_INTENT_MOTION_TRACKING
        }
    }

    /**
     * A null intent still calls builder.set, passing null as the value instead of skipping the
     * call.
     */
    override fun setControlCaptureIntent(captureIntent: CaptureController.CaptureIntent?) {
        builder.set(
            CONTROL_CAPTURE_INTENT,
            captureIntent
                ?.let { toCaptureIntentValue(it) }
        )
    }

}
