package unnamed

import android.view.View
import ui.ViewProvider

/**
 * The brick base that carries a ui (the files call it BaseBrick<U>; the BaseBrick of the slots takes
 * no type argument, so this one stands under its own name and is a BaseBrick): the brick's view is
 * the root of its ui. A subclass gives [ui] or [contentUi]; each defaults to the other.
 */
abstract class UiBrick<U : ViewProvider<out View>> : BaseBrick() {

    open val ui: U
        get() = contentUi

    open val contentUi: U
        get() = ui

    override fun getView(): View = contentUi.root
}
