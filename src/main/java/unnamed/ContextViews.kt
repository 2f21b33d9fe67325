/*
 * Wraps innerView as the only child of a new WrapperViewGroup built from this context and returns
 * the wrapper.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

internal fun Context.wrapInViewGroup(innerView: View): ViewGroup {
    val group: ViewGroup = WrapperViewGroup(this)
    group.addView(innerView)
    return group
}
