/*
 * configure runs a view's setup block. initView then adds the view to the ViewManager last passed
 * to attachTo, so attachTo must be called first.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

/** The plain [ToolbarScope]: layout params from [paramsFactory], children added to the attached group. */
class ViewBuilderImpl<LP : ViewGroup.LayoutParams>(
    override val ctx: Context,
    private val paramsFactory: (Int, Int) -> LP,
) : ToolbarScope<LP> {
    private var viewManager: ViewManager? = null

    override fun createLayoutParams(width: Int, height: Int): LP = paramsFactory(width, height)

    override fun <V : View> configure(view: V, init: V.() -> Unit): V {
        view.init()
        return view
    }

    override fun initView(view: View) {
        // A view that has no params of its own gets WRAP_CONTENT in both directions, made by
        // paramsFactory.
        val params = view.layoutParams
            ?: createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // If attachTo has not been called, the view is silently not added.
        viewManager?.addView(view, params)
    }

    override fun attachTo(viewManager: ViewManager) {
        this.viewManager = viewManager
    }
}
