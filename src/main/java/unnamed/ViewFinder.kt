/*
 * Finds a view by id under a parent that is fetched on each call, and casts it unchecked to the
 * type the caller asks for.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

class ViewFinder(private val parentViewProvider: () -> View) {
    fun <T : View> findView(id: Int): T = parentViewProvider().let { view ->
        val view = if (view is ViewGroup) {
            view.findViewById<View>(id) ?: throw IllegalArgumentException("View is not found")
        } else {
            // A parent that is not a group matches only when its own id equals id.
            if (view.id != id) throw IllegalArgumentException("Not a viewgroup") else view
        }
        @Suppress("UNCHECKED_CAST") (view as T)
    }
}
