package unnamed

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Changes background of current view to the [drawable] with [duration].
 *
 * Function perform crossfading animation if background was previously set.
 */
internal fun View.changeBackground(drawable: Drawable, duration: Int) {
    val currentBackground = background

    if (currentBackground == null) {
        // Alpha is reset to full because a reused drawable may carry an earlier alpha.
        drawable.alpha = 0xFF
        background = drawable
        return
    }

    // The same drawable is already shown, so a crossfade would be pointless.
    if (background == drawable) {
        return
    }

    val transitionBackground = CrossfadeDrawable(currentBackground, drawable)
    transitionBackground.startTransition(duration)
    background = transitionBackground
}
