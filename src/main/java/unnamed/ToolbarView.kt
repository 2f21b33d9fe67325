/*
 * A Toolbar that also serves as a ToolbarScope by forwarding the scope's methods to a
 * ViewBuilderImpl built with a LayoutParams constructor.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.appcompat.widget.Toolbar

class ToolbarView(context: Context, defStyleAttr: Int, defStyleRes: Int) : Toolbar(context, null, defStyleAttr), ToolbarScope<Toolbar.LayoutParams> {

    val helper: ToolbarScope<LayoutParams>


    override val ctx: Context
        get() = context

    init {
        // Here ::LayoutParams resolves to Toolbar.LayoutParams; the helper must be set before
        // attachTo, which delegates to it.
        helper = ViewBuilderImpl(context, ::LayoutParams)
        attachTo(this)
    }

    override fun createLayoutParams(width: Int, height: Int): LayoutParams {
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
