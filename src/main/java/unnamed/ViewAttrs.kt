package unnamed

import android.view.View
import android.widget.TextView

/** Sets [view]'s text colour to the one the theme gives the attribute [color]. */
fun setTextColorAttr(view: TextView, color: Int) {
    view.setTextColor(ContextExtensions.resolveColor(view.context, color))
}

/** Shows the view when [visible], else hides it (GONE). */
fun View.setVisible(visible: Boolean) = ViewVisibility.setVisible(this, visible)
