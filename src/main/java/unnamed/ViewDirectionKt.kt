/*
 * Tells whether a view lays out right-to-left, using its resolved layoutDirection.
 */
package unnamed

import android.view.View

fun View.isRtl(): Boolean {
    return layoutDirection == View.LAYOUT_DIRECTION_RTL
}
