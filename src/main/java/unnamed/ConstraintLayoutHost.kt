/*
 * Lets a subclass describe a ConstraintLayout by supplying constraints, while layout-param
 * creation, view initialization and attachment are all forwarded to one ConstraintLayoutBuilder.
 * The layout is built lazily: constraints are applied first, then the onLayoutCreated hook runs.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.constraintlayout.widget.ConstraintLayout

abstract class ConstraintLayoutHost(
    override val ctx: Context,
    private val layoutBuilder: ConstraintLayoutBuilder
) : ViewRef<ConstraintLayout>, ViewBinder<ConstraintLayout.LayoutParams> {

    constructor(ctx: Context) : this(ctx, ConstraintLayoutBuilder(ctx))

    /**
     * Called only from the lazy layout initializer, with the constraint set builder as the
     * receiver of applyConstraints.
     */
    abstract fun buildConstraints(constraints: ConstraintSetBuilder)
    open fun onLayoutCreated(layout: ConstraintLayout) {
        // no-op
    }
    override fun createLayoutParams(width: Int, height: Int): ConstraintLayout.LayoutParams {
        return layoutBuilder.createLayoutParams(width, height)
    }

    override fun <V : View> initView(view: V, init: V.() -> Unit): V {
        return layoutBuilder.initView(view, init)
    }

    override fun attachView(view: View) {
        layoutBuilder.attachView(view)
    }

    override fun attachToViewManager(viewManager: ViewManager) {
        layoutBuilder.attachToViewManager(viewManager)
    }

    // The builder itself is the layout; constraints are applied once on first access.
    override val layout: ConstraintLayout by lazy {
        layoutBuilder.applyConstraints {
            buildConstraints(this)
        }
        // Runs after the constraints are applied, so an override sees the constrained layout; the
        // builder is passed because it is the layout.
        onLayoutCreated(layoutBuilder)
        layoutBuilder
    }
}
