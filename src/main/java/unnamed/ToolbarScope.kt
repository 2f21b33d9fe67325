package unnamed

import android.view.View
import android.view.ViewManager

/**
 * A view group built in code: it makes its children's layout params, configures a child and adds it
 * to the group it is attached to.
 */
interface ToolbarScope<LP : android.view.ViewGroup.LayoutParams> : ContextProvider {
    fun createLayoutParams(width: Int, height: Int): LP

    /** Runs [init] on [view] and gives it back. */
    fun <V : View> configure(view: V, init: V.() -> Unit): V

    /** Adds [view] to the group, with the params it has or wrap-content ones. */
    fun initView(view: View)

    /** The group the children go to. */
    fun attachTo(viewManager: ViewManager)

    /** Configures [view] with [init] (its layout params among them) and adds it to the group. */
    fun <V : View> attachSlot(view: V, init: V.() -> Unit): V {
        configure(view, init)
        initView(view)
        return view
    }
}
