/*
 * Places the popup from its content view's position in the window, with top-start gravity.
 */
package unnamed

import android.graphics.Point
import android.view.Gravity
import android.view.View

class AnchoredPopup(anchor: View, content: View) : BasePopup(anchor, content) {
    override val horizontalOffset = 0f

    override val gravity = Gravity.START or Gravity.TOP

    override fun computeOffset(): Point {
        val location = contentView.run {
            getLocationInWindow(LOCATION)
            LOCATION
        }

        // Bottom edge in window coordinates: a top of 100 plus a measured height of 40 gives 140.
        val vDistance = location[1] + contentView.measuredHeight
        return Point(computeHorizontalOffset(location), vDistance)
    }
}
