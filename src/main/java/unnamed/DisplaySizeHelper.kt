/*
 * Fills the caller's Point with the display's real size, as reported by Display.getRealSize.
 */
package unnamed

import android.graphics.Point
import android.view.Display

object DisplaySizeHelper {
    fun readRealSize(display: Display, point: Point) {
        display.getRealSize(point)
    }
}
