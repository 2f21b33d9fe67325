/*
 * Listener that turns window insets into view margins. For each side it takes the larger of the
 * system window inset and the display cutout safe inset, mirrors left and right into the relative
 * start and end margins, and writes the layout params back to the view.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

object MarginInsetsListener : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // A missing cutout counts as zero; for example, a system top inset of 24 with no cutout
        // gives topMargin 24. The view's layout params must be MarginLayoutParams, or the cast
        // throws ClassCastException.
        val cutout = insets.displayCutout
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = max(
                /* a = */ insets.systemWindowInsetLeft,
                /* b = */ cutout?.safeInsetLeft ?: 0
            )
            rightMargin = max(
                /* a = */ insets.systemWindowInsetRight,
                /* b = */ cutout?.safeInsetRight ?: 0
            )
            topMargin = max(
                /* a = */ insets.systemWindowInsetTop,
                /* b = */ cutout?.safeInsetTop ?: 0
            )
            bottomMargin = max(
                /* a = */ insets.systemWindowInsetBottom,
                /* b = */ cutout?.safeInsetBottom ?: 0
            )
            // Mirror the left/right margins to the relative end/start margins
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // In RTL, end takes the left value; for example, left 10 and right 0 give marginEnd 10
            // and marginStart 0.
            marginEnd = if (isRtl) leftMargin else rightMargin
            marginStart = if (isRtl) rightMargin else leftMargin
            // Reassigning the params makes the view pick up the new margins.
            view.layoutParams = this
        }

        // Returns the insets unchanged, without consuming them.
        return insets
    }
}
