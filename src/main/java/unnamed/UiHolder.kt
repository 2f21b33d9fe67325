/*
 * A brick that just exposes a given LayoutUi as its content.
 */
package unnamed

import android.view.View

internal open class UiHolder<U : LayoutUi<out View>>(ui: U) : BaseBrick<U>() {
    override val contentUi = ui
}
