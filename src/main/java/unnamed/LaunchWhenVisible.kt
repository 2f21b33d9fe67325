package unnamed

import android.view.View

/** Runs [action] when the shown [view] is tapped. */
fun launchWhenVisible(view: View, action: () -> Unit) {
    view.setOnClickListener { if (it.isShown) action() }
}
