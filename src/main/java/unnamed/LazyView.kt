package unnamed

import android.content.Context
import android.view.View

/** A view of a layout made only when first shown or asked for (a ViewStub until then). */
interface LazyView<T : View> {
    val view: T
    val context: Context
    val isVisible: Boolean
    fun setVisibility(visibility: Int)
}
