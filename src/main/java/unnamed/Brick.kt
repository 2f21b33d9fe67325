/*
 * Declares a bindable view component that reports events to a listener.
 */
package unnamed

import android.view.View

interface Brick {
    val isBound: Boolean

    fun bind(slab: BrickData<*>): Brick

    fun setOnEventListener(listener: (BrickData<*>, View, Brick) -> Unit)

    fun getView(): View
}
