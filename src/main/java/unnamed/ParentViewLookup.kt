package unnamed

import android.view.View
import android.view.ViewGroup

public class ParentViewLookup(private val parentViewProvider: () -> View) {
    fun <T : View> findView(id: Int): T {
        // The provider runs on every lookup, so the current parent is used.
        val parentView = parentViewProvider()
        return when (parentView) {
            is ViewGroup -> {
                (parentView.findViewById<View>(id) ?: throw IllegalArgumentException("View is not found")) as T
            }

            else -> {
                // A plain view can only match itself.
                if (parentView.id != id) {
                    throw IllegalArgumentException("Not a viewgroup")
                }
                parentView as T
            }
        }
    }
}
