package unnamed

import android.hardware.camera2.CaptureRequest
import android.view.Surface

/** A camera2 request under construction: its controls, its output surfaces, and the request built from them. */
internal interface CameraRequestBuilder : EyeCameraRequestBuilder {

    /** Sends the request's output to [surface] too (a surface of the session it goes to). */
    fun addTarget(surface: Surface)

    /** The request as set so far. */
    fun build(): CaptureRequest
}
