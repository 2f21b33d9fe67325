package unnamed

import android.view.View

/** Holds a view made once and handed out on every call. */
interface ViewRef<V : View> {
    fun getView(): V
}
