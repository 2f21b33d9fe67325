package unnamed

import android.view.View
import android.view.ViewGroup
import kotlin.math.max

object MarginInsetsListener : ir8 {

    /**
     * Throws ClassCastException if the view's layout params are not MarginLayoutParams.
     */
    override fun a(
        view: View,
        insets: dbe
    ): dbe {
        val cutout = insets.e()
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Each margin is the larger of two values, and cutout values count as 0 when there is
            // no cutout.
            leftMargin = max(
                /* a = */ insets.i(),
                /* b = */ cutout?.b() ?: 0
            )
            rightMargin = max(
                /* a = */ insets.j(),
                /* b = */ cutout?.c() ?: 0
            )
            topMargin = max(
                /* a = */ insets.k(),
                /* b = */ cutout?.d() ?: 0
            )
            bottomMargin = max(
                /* a = */ insets.h(),
                /* b = */ cutout?.a() ?: 0
            )
            // Mirror the left/right margins to the relative end/start margins
            marginEnd = rightMargin
            marginStart = leftMargin
            // Reassigning layoutParams makes the view lay out again with the new margins.
            view.layoutParams = this
        }

        // The insets are passed on unchanged.
        return insets
    }
}
