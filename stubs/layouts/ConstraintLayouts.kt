// Stand-in for an outside view-building DSL (the library can't be had): a layout on an androidx
// ConstraintLayout whose children are placed by a ConstraintSet built in code.
package layouts

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import dsl.ViewAdder
import ui.ViewProvider

/**
 * The views made in a subclass's constructor go into the root through [addToParent]; when the root is first
 * asked for, [setupRoot] runs on it and the constraints of [applyConstraints] are applied.
 */
abstract class LayoutUi(context: Context) : ViewProvider<ConstraintLayout>, ViewAdder {
    val ctx: Context = context

    private val container = ConstraintLayout(context)

    override fun <V : View> addToParent(view: V): V {
        if (view.id == View.NO_ID) view.id = View.generateViewId()
        container.addView(view)
        return view
    }

    abstract fun ConstraintSetBuilder.applyConstraints()

    open fun ConstraintLayout.setupRoot() {}

    override val root: ConstraintLayout by lazy {
        container.apply {
            setupRoot()
            val builder = ConstraintSetBuilder(this)
            builder.applyConstraints()
            builder.applyTo(this)
        }
    }
}

/** Constraints of the children of [layout], written as `view { connect(Side.TOP to Side.TOP of parent) }`. */
class ConstraintSetBuilder(layout: ConstraintLayout) {

    enum class Side(internal val value: Int) {
        LEFT(ConstraintSet.LEFT),
        RIGHT(ConstraintSet.RIGHT),
        TOP(ConstraintSet.TOP),
        BOTTOM(ConstraintSet.BOTTOM),
        BASELINE(ConstraintSet.BASELINE),
        START(ConstraintSet.START),
        END(ConstraintSet.END),
    }

    /** The side [from] of a view tied to the side [to] of the view [targetId]. */
    class Connection(val from: Side, val to: Side, val targetId: Int)

    private val set = ConstraintSet().apply { clone(layout) }

    /** The id that stands for the parent layout. */
    val parent: Int = ConstraintSet.PARENT_ID

    infix fun Pair<Side, Side>.of(targetId: Int): Connection = Connection(first, second, targetId)

    infix fun Pair<Side, Side>.of(target: View): Connection = Connection(first, second, target.id)

    inner class ViewConstraints(private val viewId: Int) {
        var layoutWidth: Int
            get() = set.getConstraint(viewId).layout.mWidth
            set(value) = set.constrainWidth(viewId, value)

        var layoutHeight: Int
            get() = set.getConstraint(viewId).layout.mHeight
            set(value) = set.constrainHeight(viewId, value)

        fun connect(vararg connections: Connection) {
            connections.forEach { set.connect(viewId, it.from.value, it.targetId, it.to.value) }
        }
    }

    operator fun View.invoke(block: ViewConstraints.() -> Unit) {
        ViewConstraints(id).block()
    }

    fun applyTo(layout: ConstraintLayout) = set.applyTo(layout)
}
