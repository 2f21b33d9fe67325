/*
 * Pairs a view with a padding flag for size resolution, and compares instances by both values.
 */
package unnamed

import android.view.View

internal class ViewSize<T : View>(override val view: T, private val subtractPadding: Boolean) : ViewSizeResolver<T> {
    override fun isSubtractPadding() = subtractPadding

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewSize<*>) return false
        return view == other.view && isSubtractPadding() == other.isSubtractPadding()
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        // Example: two instances with equal views but flags true and false hash differently,
        // because the flag's hash is added after the view's hash is multiplied by 31.
        result = 31 * result + isSubtractPadding().hashCode()
        return result
    }
}
