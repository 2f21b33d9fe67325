// Stand-in for an outside layout library (it can't be had): a layout inflated from an XML resource, whose views
// are looked up by id.
package layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View

abstract class XmlLayout<V : View>(ctx: Context, resId: Int) {

    /** The inflated layout's root. */
    @Suppress("UNCHECKED_CAST")
    val rootView: V = LayoutInflater.from(ctx).inflate(resId, null) as V

    private val finder = Views(rootView)

    fun views(): Views = finder

    class Views(private val root: View) {
        /** The view with [id]; a layout without it fails here. */
        fun find(id: Int): View = checkNotNull(root.findViewById(id)) { "no view with this id in the layout: $id" }
    }
}
