/*
 * Exposes, as the ViewProvider root, the view of a SlabViewHolder built once around a new SlabView
 * for the context.
 */
package slab

import android.content.Context
import android.view.View
import ui.ViewProvider

open class ContextSlabView(private val context: Context) : ViewProvider<View> {
    private val container = SlabViewHolder(SlabView(context))

    fun getContainer(): SlabViewHolder = container

    final override val root: View
        get() = container.view
}
