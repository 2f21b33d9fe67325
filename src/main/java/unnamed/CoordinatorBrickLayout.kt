/*
 * A CoordinatorLayout that implements ViewBinder by forwarding every call to a ViewBinderImpl
 * built with CoordinatorLayout.LayoutParams. In init it registers itself as the delegate's view
 * manager. That works because the delegate property is initialized first, by declaration order. It
 * is constructed with null attributes.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams

internal class CoordinatorBrickLayout
constructor(context: Context, defStyleAttr: Int, defStyleRes: Int) : CoordinatorLayout(context, null, defStyleAttr), ViewBinder<LayoutParams> {

    private val delegate: ViewBinder<LayoutParams> = ViewBinderImpl(context, ::LayoutParams)

    override val ctx: Context
        get() = context

    init {
        attachToViewManager(this)
    }

    override fun createLayoutParams(width: Int, height: Int): LayoutParams {
        return delegate.createLayoutParams(width, height)
    }

    override fun View.attachView() {
        with(delegate) { this@attachView.attachView() }
    }

    override fun attachToViewManager(viewManager: ViewManager) {
        delegate.attachToViewManager(viewManager)
    }

    override fun <V : View> V.createView(init: (V) -> Unit): V {
        return with(delegate) { this@createView.createView(init) }
    }
}
