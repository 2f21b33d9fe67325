package ui

import android.content.Context
import android.view.View

/** A layout built in code by [layout], once, when its root is first asked for. */
abstract class ViewBuilderSlab<V : View>(context: Context) : ViewProvider<V> {
    private val slabContext = SlabContext(context)

    abstract fun SlabContext.layout(): V

    override val root: V by lazy { slabContext.layout() }
}
