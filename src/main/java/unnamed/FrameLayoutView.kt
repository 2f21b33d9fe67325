/*
 * A FrameLayout that also serves as a ToolbarScope by forwarding the scope's methods to a
 * ViewBuilderImpl built with FrameLayout's LayoutParams constructor.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout

/**
 * Null attributes go to the superclass, so only defStyleAttr and defStyleRes supply styling.
 */
class FrameLayoutView(context: Context, defStyleAttr: Int, defStyleRes: Int) : FrameLayout(context, null, defStyleAttr, defStyleRes), ToolbarScope<FrameLayout.LayoutParams> {

    val helper: ToolbarScope<FrameLayout.LayoutParams>


    override val ctx: Context
        get() = context

    init {
        // The helper must be assigned before attachTo runs, since attachTo delegates to it; the
        // view then registers itself as the ViewManager.
        helper = ViewBuilderImpl(context, ::LayoutParams)
        attachTo(this)
    }

    override fun createLayoutParams(width: Int, height: Int): FrameLayout.LayoutParams {
        return helper.createLayoutParams(width, height)
    }

    override fun <V : View> configure(view: V, init: V.() -> Unit) = helper.configure(view, init)

    override fun initView(view: View) {
        helper.initView(view)
    }

    override fun attachTo(viewManager: ViewManager) {
        helper.attachTo(viewManager)
    }
}
