/*
 * View helpers that wrap an existing ViewRef as a template, or switch a slot to a hidden StubView
 * built with the current view's context.
 */
package unnamed

import android.content.Context
import android.view.View

fun <V : View> ViewRef<V>.wrapAsTemplate(): ViewRefProvider<V, ViewRef<V>> = FunctionViewTemplate(this)

fun ViewSlot.setupStubView() {
    val layoutContext = currentView.context
    switchTo(layoutContext.createStubViewTemplate())
}

fun Context.createStubViewTemplate(): ViewProvider<StubView> = FunctionViewTemplate(object : LayoutComponent(this) {
    override fun createView(hasContext: HasContext): View = StubView(hasContext.ctx).apply {
        // The stub is GONE, so it takes up no layout space.
        visibility = View.GONE
    }
})
