package unnamed

import android.view.View

/**
 * The visibility the call screen wants for each of its controls (views inside [root]). In picture in
 * picture all of them are hidden at once; shown again, each gets the visibility last asked for.
 */
class VisibilityController(private val root: View, views: Array<View>) {
    private val wanted = LinkedHashMap<View, Int>().apply { views.forEach { put(it, it.visibility) } }
    private var hidden = false

    fun setVisibility(view: View, visibility: Int) {
        wanted[view] = visibility
        if (!hidden) {
            view.visibility = visibility
        }
    }

    fun hideViews() {
        hidden = true
        wanted.keys.forEach { it.visibility = View.GONE }
    }

    fun showViews() {
        hidden = false
        wanted.forEach { (view, visibility) -> view.visibility = visibility }
    }
}
