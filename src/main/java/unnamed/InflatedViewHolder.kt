/*
 * Inflates the given layout once, at construction, with no parent, and exposes the root (cast
 * unchecked to V) as view.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

abstract class InflatedViewHolder<V : View> internal constructor(val context: Context, @LayoutRes layoutId: Int) : ViewSource<V> {

    override val view: V = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(layoutId, null, false) as V

    /**
     * Wraps a lambda that returns the already inflated view.
     */
    val lazyView: ParentViewLookup = ParentViewLookup { view }
}
