/*
 * A LinearLayout that joins the view-building helpers by passing every ViewBinder call to one
 * helper made with LinearLayout.LayoutParams, so children created here get params this layout
 * accepts.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.LinearLayout

class ManagedLinearLayout(
    context: Context,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayout(context, null, defStyleAttr, defStyleRes), ViewBinder<LinearLayout.LayoutParams> {

    private val helper: ViewBinder<LinearLayout.LayoutParams> =
        ViewBinderHelper(context, LinearLayout::LayoutParams)

    override val ctx: Context
        get() = context

    override fun createLayoutParams(width: Int, height: Int): LinearLayout.LayoutParams =
        helper.createLayoutParams(width, height)

    override fun View.attachView() {
        with(helper) { this@attachView.attachView() }
    }

    override fun attachToViewManager(viewManager: ViewManager) {
        helper.attachToViewManager(viewManager)
    }

    override fun <V : View> V.configure(init: V.() -> Unit): V =
        with(helper) { this@configure.configure(init) }

    /**
     * Registers the layout with its own helper as the view manager; the helper property is
     * declared above this block, so it is already set when the block runs.
     */
    init {
        attachToViewManager(this)
    }
}
