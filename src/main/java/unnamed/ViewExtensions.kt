package unnamed

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnAttach

/** Sets all four paddings of the view, in pixels. */
fun View.applyPadding(left: Int, top: Int, right: Int, bottom: Int) {
    setPadding(left, top, right, bottom)
}

/** Sets the background to the drawable resource [drawableRes]. */
fun View.setBackgroundRes(drawableRes: Int) {
    background = ContextCompat.getDrawable(context, drawableRes)
}

/** Sets the background to a plain [color]. */
fun View.setBackgroundColorCompat(color: Int) {
    setBackgroundColor(color)
}

/** Sets the elevation, in pixels. */
fun View.setElevationPx(elevation: Int) {
    ViewCompat.setElevation(this, elevation.toFloat())
}

/** Runs [action] once the view is attached to a window (at once when it already is). */
fun View.launchWhenAttached(action: () -> Unit) {
    doOnAttach { action() }
}
