/*
 * Positions popup content with a START|BOTTOM gravity and a 180° arrow; computeLocation reads the
 * anchor's window coordinates, so the content must already be measured.
 */
package unnamed

import android.graphics.Point
import android.view.Gravity
import android.view.View

internal class ArrowPopupPositioner(anchor: View, content: View) : PopupPositioner(anchor, content) {
    override val gravity: Int
        get() = Gravity.START or Gravity.BOTTOM
    override val arrowAngle: Float
        get() = 180f

    // Places the content directly above the anchor.
    override fun computeLocation(): Point {
        anchor.getLocationInWindow(coordinates)
        // An anchor top of 500 with a content height of 120 gives y = 380.
        val y = coordinates[1] - content.measuredHeight
        return Point(xOffset(coordinates), y)
    }
}
