package unnamed

import android.content.Context
import android.view.View
import android.view.ViewStub

/**
 * A [LazyView] over the ViewStub [stubId] of [root]: the stub is inflated on first use of [view]
 * or when it is made visible, and the view it inflates is found by [viewId] (the stub's inflated
 * id). Hiding a view never made leaves the stub as it is.
 */
class LazyViewImpl<T : View>(private val root: View, private val stubId: Int, private val viewId: Int) : LazyView<T> {
    private var inflated: T? = null

    override val view: T
        get() {
            inflated?.let { return it }
            val stub = root.findViewById<View>(stubId)
            @Suppress("UNCHECKED_CAST")
            val made = if (stub is ViewStub) {
                stub.inflatedId = viewId
                stub.inflate() as T
            } else {
                root.findViewById<View>(viewId) as T
            }
            inflated = made
            return made
        }

    override val context: Context get() = root.context

    override val isVisible: Boolean get() = inflated?.visibility == View.VISIBLE

    override fun setVisibility(visibility: Int) {
        if (visibility != View.VISIBLE && inflated == null) {
            return
        }
        view.visibility = visibility
    }
}
