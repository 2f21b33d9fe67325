/*
 * Helpers that wrap a ViewProvider in a ProviderSlab. createViewSlab builds a ProviderSlab whose
 * layout is a HiddenSlabView set to GONE, so it takes no space in layout.
 */
package slab

import android.content.Context
import android.view.View
import ui.SlabContext
import ui.ViewBuilderSlab
import ui.ViewProvider
import widget.HiddenSlabView

fun <V : View> ViewProvider<V>.wrapSlab(): UiSlab<V, ViewProvider<V>> {
    return ProviderSlab(this@wrapSlab)
}

fun Context.createViewSlab(): Slab<HiddenSlabView> {
    return ProviderSlab(object : ViewBuilderSlab<HiddenSlabView>(this) {
        override fun SlabContext.layout(): HiddenSlabView {
            return HiddenSlabView(ctx).apply {
                visibility = View.GONE
            }
        }
    })
}
