/*
 * A FrameLayout that hands every ViewBinder call to a private ViewBinderImpl, which builds
 * FrameLayout.LayoutParams through a factory object. During construction the container passes
 * itself to the binder as its ViewManager, so this happens before any caller can use it.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout

class FrameContainer(context: Context, defStyleAttr: Int, defStyleRes: Int) :
        FrameLayout(context, null, defStyleAttr, defStyleRes), ViewBinder<FrameLayout.LayoutParams> {
    /**
     * Declared above the init block because Kotlin runs initializers in order; placed below it,
     * this would still be null when init calls attachToViewManager.
     */
    private val binder = ViewBinderImpl<FrameLayout.LayoutParams>(context, FrameLayoutParamsFactory)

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
     * A stateless singleton serves as the factory, so every container shares one instance.
     */
    private object FrameLayoutParamsFactory : (Int, Int) -> FrameLayout.LayoutParams {
        override fun invoke(width: Int, height: Int) =
                FrameLayout.LayoutParams(width, height)
    }
}
