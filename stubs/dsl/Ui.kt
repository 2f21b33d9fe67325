// Stand-in for an outside view-building DSL (the library can't be had): layouts built in code. A Ui is the
// project's ui.ViewProvider, a LayoutUi its ui.ViewBuilderSlab, and every builder scope its ui.SlabContext.
package dsl

import android.content.Context
import android.view.View
import ui.SlabContext
import ui.ViewBuilderSlab
import ui.ViewProvider

typealias Ui<V> = ViewProvider<V>

typealias ViewBuilder = SlabContext
typealias LayoutBuilder = SlabContext
typealias LayoutScope = SlabContext
typealias SlabScope = SlabContext
typealias ViewScope = SlabContext

/** A layout built in code; [ctx] is the context its views are made in. */
abstract class LayoutUi<V : View>(context: Context) : ViewBuilderSlab<V>(context) {
    val ctx: Context = context
}

/** A layout built by [createView] on first use of its root. */
abstract class Slab<V : View>(context: Context) : LayoutUi<V>(context) {
    abstract fun SlabScope.createView(): V

    final override fun SlabContext.layout(): V = createView()
}

/** A layout built by [createLayout] on first use of its root. */
abstract class ViewComponent<V : View>(context: Context) : LayoutUi<V>(context) {
    abstract fun ViewScope.createLayout(): V

    final override fun SlabContext.layout(): V = createLayout()
}

/** Something that shows a layout. */
interface BaseUi {
    val root: View
}

/** A layout built by [createContent], then given its background by [applyBackground]. */
abstract class BaseLayout<V : View>(context: Context) : LayoutUi<V>(context), BaseUi {
    abstract fun LayoutScope.createContent(): V

    open fun V.applyBackground() {}

    final override fun SlabContext.layout(): V = createContent().apply { applyBackground() }
}
