/*
 * Places popup content above its anchor view, shifted by precision, using combined START and
 * BOTTOM gravity and reporting an alpha of zero.
 */
package unnamed

import android.graphics.Point
import android.view.Gravity
import android.view.View

internal class PopupPositioner(
    anchor: View,
    content: View,
    private val precision: Point
) : BasePopupPositioner(anchor, content) {

    private val location = IntArray(2)

    override val gravity: Int
        get() = Gravity.START or Gravity.BOTTOM

    override fun computePosition(): Point {
        anchorView.getLocationInWindow(location)
        // Example: an anchor at (100, 500) sized 40x20, with content 60 high and zero precision,
        // gives (120, 450).
        val y = location[1] - contentView.measuredHeight
        return Point(
            location[0] + precision.x + anchorView.measuredWidth / 2,
            y + precision.y + anchorView.measuredHeight / 2
        )
    }

    override fun getAlpha(): Float = 0f
}
