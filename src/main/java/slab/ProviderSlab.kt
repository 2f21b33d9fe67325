package slab

import android.view.View
import ui.ViewProvider

/** Makes a slab of a [ViewProvider]; see [wrapSlab]. */
internal class ProviderSlab<V : View, U : ViewProvider<V>>(private val provider: U) : UiSlab<V, U>() {
    override fun ui(): U = provider
}
