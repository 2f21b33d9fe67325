package unnamed

import android.view.View

/** Gives the view it holds (InflatedViewHolder: the view inflated from its layout). */
interface ViewSource<V : View> {
    val view: V
}
