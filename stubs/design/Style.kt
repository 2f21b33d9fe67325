// Stand-in for an outside view-building DSL (the library can't be had): a style written in code, applied to a
// view of its kind.
package design

import android.view.View

interface Style<V : View> {
    fun apply(view: V)
}
