/*
 * Takes a constraint builder, sets its width to 0 and height to -2, and applies links from the
 * bottom, start and end to the matching parent sides through the given layout.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import unnamed.ConstraintLayout2.Side.BOTTOM
import unnamed.ConstraintLayout2.Side.END
import unnamed.ConstraintLayout2.Side.START

class ConstraintBottomStartEndLambda(private val layout: ConstraintLayout2) : Lambda<Unit>(1), Function1<ConstraintSetBuilder, Unit> {

    override fun invoke(builder: ConstraintSetBuilder) {
        builder.setWidth(0)
        builder.setHeight(-2)
        layout.applyConstraints(
            builder.connect(BOTTOM to BOTTOM, builder.parent()),
            builder.connect(START to START, builder.parent()),
            builder.connect(END to END, builder.parent())
        )
    }
}
