/*
 * A ScrollView that delegates ViewBinder calls to a private ViewBinderImpl in the same way
 * FrameContainer does. It passes itself to the binder as its ViewManager during construction.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout
import android.widget.ScrollView

class ScrollContainer(context: Context, defStyleAttr: Int, defStyleRes: Int) :
        ScrollView(context, null, defStyleAttr, defStyleRes), ViewBinder<FrameLayout.LayoutParams> {
    /**
     * FrameLayout.LayoutParams fits here because ScrollView extends FrameLayout. The binder must
     * be declared before init, which already uses it.
     */
    private val binder = ViewBinderImpl<FrameLayout.LayoutParams>(context, ScrollLayoutParamsFactory)

    override val ctx: Context
        get() = context

    init {
        attachToViewManager(this)
    }

    override fun createLayoutParams(width: Int, height: Int) =
            binder.createLayoutParams(width, height)

    override fun attachView(view: View) = binder.attachView(view)

    override fun attachToViewManager(viewManager: ViewManager) =
            binder.attachToViewManager(viewManager)

    override fun <V : View> createView(view: V, init: (V) -> Unit): V =
            binder.createView(view, init)

    /**
     * Builds the same params type as FrameContainer's factory and holds no state.
     */
    private object ScrollLayoutParamsFactory : (Int, Int) -> FrameLayout.LayoutParams {
        override fun invoke(width: Int, height: Int) =
                FrameLayout.LayoutParams(width, height)
    }
}
