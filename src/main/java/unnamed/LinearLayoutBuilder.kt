/*
 * A LinearLayout that also serves as a builder scope: every scope call goes to a ViewBuilderImpl
 * helper over the same context, which makes LinearLayout.LayoutParams from a width and height. The
 * helper is attached to this layout in the constructor.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.LinearLayout
import dsl.ViewAdder

/** A linear layout built in code: its children get linear layout params and are added in order. */
class LinearLayoutBuilder(context: Context, defStyleAttr: Int, defStyleRes: Int) :
    LinearLayout(context, null, defStyleAttr, defStyleRes), ToolbarScope<LinearLayout.LayoutParams>, ViewAdder {

    /**
     * Declared above the init block, so it is already set when init calls attachTo; moved below
     * it, init would see it null.
     */
    private val helper: ToolbarScope<LinearLayout.LayoutParams> = ViewBuilderImpl(context) { width, height -> LayoutParams(width, height) }

    override val ctx: Context
        get() = context

    init {
        helper.attachTo(this)
    }

    override fun createLayoutParams(width: Int, height: Int): LinearLayout.LayoutParams = helper.createLayoutParams(width, height)

    override fun <V : View> configure(view: V, init: V.() -> Unit): V = helper.configure(view, init)

    override fun initView(view: View) = helper.initView(view)

    override fun attachTo(viewManager: ViewManager) = helper.attachTo(viewManager)

    override fun <V : View> addToParent(view: V): V {
        initView(view)
        return view
    }
}
