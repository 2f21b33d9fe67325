/*
 * Stores one view id with a ConstraintSetBuilder, so every sizing, margin, clearing and connection
 * call reaches the builder with that id filled in.
 */
package unnamed

import android.view.View

open class ConstraintBinder(
    private val viewId: Int,
    private val constraintSetBuilder: ConstraintSetBuilder
) {

    var value: Int = 0

    fun clearBinding() {
        constraintSetBuilder.clear(viewId)
    }

    /**
     * The first side anchors on the bound view and the second on the target, so a pair such as
     * (TOP, BOTTOM) joins this view's top to the target's bottom.
     */
    infix fun Pair<ConstraintSetBuilder.Side, ConstraintSetBuilder.Side>.connectTo(
        targetViewId: Int
    ): ConstraintSetBuilder.Constraint.Connection {
        return constraintSetBuilder.connect(
            constraintSetBuilder.anchor(first, viewId),
            constraintSetBuilder.anchor(second, targetViewId)
        )
    }

    infix inline fun Pair<ConstraintSetBuilder.Side, ConstraintSetBuilder.Side>.connectToView(
        targetView: View
    ) = connectTo(targetView.id)

    fun setWidth(value: Int) {
        constraintSetBuilder.setWidth(viewId, value)
    }

    fun setHeight(value: Int) {
        constraintSetBuilder.setHeight(viewId, value)
    }

    fun setMargin(value: Int) {
        constraintSetBuilder.setMargin(viewId, value)
    }
}
