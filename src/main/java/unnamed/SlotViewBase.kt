package unnamed

import android.content.Context
import android.view.View

/** A layout built in code: [root] is made by [createLayout] the first time it is read. */
abstract class SlotViewBase<V : View>(context: Context) : ContextProvider {
    override val ctx: Context = context

    abstract fun ContextProvider.createLayout(): V

    val root: V by lazy { createLayout() }
}
