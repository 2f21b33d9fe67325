package unnamed

import android.graphics.PointF
import android.util.Size

/** What the controls of a camera mode report to its presenter. */
internal interface ActionListener<VIEW> : CameraController2<VIEW> {
    fun onBackPressed()
    fun onRotateClick()
    /** The flash button. */
    fun onModeButtonClick()
    /** A tap at [point] of a touch area of [size]: true when the camera focuses there. */
    fun isPointInFocusArea(point: PointF, size: Size): Boolean
    fun onGalleryClick()
    /** [zoom] is a fraction 0..1 of the zoom range. */
    fun onZoomChanged(zoom: Float)
}
