/*
 * Draws a 1dp horizontal line of the roundabout line color under each attached RecyclerView child
 * except the last. The line is inset 84dp from the left and 24dp from the right. getItemOffsets
 * reserves the strip below every item. onDraw then paints into that strip before the children are
 * drawn, so lines sit in the gaps between items.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import dimens.dp
import kotlin.math.roundToInt

internal class RoundaboutDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable = ColorDrawable(context.getColor(R.color.passport_roundabout_text_line))
    private val bounds = Rect()
    private val startOffset = 84.dp
    private val endOffset = 24.dp
    private val dividerHeight = 1.dp

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item, the last included, gets dividerHeight of empty space below it, so a drawn
        // line never covers item content.
        outRect.set(0, 0, 0, dividerHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a layout manager there are no laid-out children to measure, so nothing is drawn.
        if (parent.layoutManager == null) {
            return
        }

        drawDividers(c, parent)
    }

    fun drawDividers(canvas: Canvas, view: RecyclerView) {
        // Saving here and restoring at the end keeps the clip set below from affecting later
        // drawing on the same canvas.
        canvas.save()

        val left: Int
        val right: Int

        // With clipToPadding, the lines are inset by the padding plus the offsets. The clip also
        // hides lines of items scrolled under the top or bottom padding.
        if (view.clipToPadding) {
            left = view.paddingLeft + startOffset
            right = view.width - view.paddingRight - endOffset
            canvas.clipRect(
                left,
                view.paddingTop,
                right,
                view.height - view.paddingBottom
            )
        } else {
            left = startOffset
            right = view.width - endOffset
        }

        val childCount = view.childCount

        // Stopping at childCount - 1 skips the last attached child. With zero or one child the
        // loop does not run.
        for (i in 0 until childCount - 1) {
            val child = view.getChildAt(i)
            view.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationY makes lines follow items while they animate. For example, a
            // bounds.bottom of 300 and a translationY of 4.6 give bottom 305, and top is 305 minus
            // dividerHeight.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            val top = bottom - dividerHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }

        canvas.restore()
    }
}
