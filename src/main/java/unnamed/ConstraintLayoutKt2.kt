/*
 * Prepares the layout, then calls h, the caller's block and c on one fresh ConstraintSetBuilder,
 * in that order.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout

fun ConstraintLayout.configure(init: ConstraintSetBuilder.() -> Unit) {
    ViewUtils2.prepare(this)
    ConstraintSetBuilder().apply {
        h(this@configure)
        init()
        c(this@configure)
    }
}
