/*
 * Wraps a ViewProvider in a ViewRefImpl, exposing it as a ViewRef.
 */
package unnamed

import android.view.View

fun <V : View> ViewProvider<V>.wrapView(): ViewRef<V> =
    ViewRefImpl(this)
