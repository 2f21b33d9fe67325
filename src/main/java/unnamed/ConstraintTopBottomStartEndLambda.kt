/*
 * Takes a constraint builder and sets its width and height to 0. It then applies four links in one
 * call: top to the bottom of the owner's anchor view, bottom to the parent's bottom with a margin
 * read from the owner's context, and start and end to the parent's.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import unnamed.ConstraintLayout2.Side.BOTTOM
import unnamed.ConstraintLayout2.Side.END
import unnamed.ConstraintLayout2.Side.START
import unnamed.ConstraintLayout2.Side.TOP

class ConstraintTopBottomStartEndLambda(private val layout: ConstraintLayout2, private val owner: ConstraintOwner) : Lambda<Unit>(1), Function1<ConstraintSetBuilder, Unit> {

    override fun invoke(builder: ConstraintSetBuilder) {
        builder.setWidth(0)
        builder.setHeight(0)
        // The margin wraps only the bottom link; the other three links are passed to
        // applyConstraints without one.
        layout.applyConstraints(
            builder.connectTo(TOP to BOTTOM, owner.getAnchorView()),
            layout.withMargin(builder.connect(BOTTOM to BOTTOM, builder.parent()), owner.ctx.dimenPx(Dimens.bottomMargin)),
            builder.connect(START to START, builder.parent()),
            builder.connect(END to END, builder.parent())
        )
    }
}
