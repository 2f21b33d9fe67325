package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import kotlin.math.roundToInt

/**
 * Draws a thin line under items, inset from both sides.
 */
internal class SpacedDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable
    private val bounds: Rect
    private val startOffset: Int
    private val endOffset: Int
    private val dividerHeight: Int

    init {
        this.bounds = Rect()
        // Lines start 84dp from the left edge and stop 24dp before the right.
        this.startOffset = DimenUtils.dpIntToPx(84)
        this.endOffset = DimenUtils.dpIntToPx(24)
        this.dividerHeight = DimenUtils.dpIntToPx(1)
        this.divider = ColorDrawable(
            ContextCompat.getColor(
                context,
                R.color.passport_roundabout_text_line
            )
        )
    }

    public override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Every item reserves exactly the divider height below it; the line is drawn into this
        // space.
        outRect.set(0, 0, 0, this.dividerHeight)
    }

    public override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a layout manager there are no laid-out children to measure.
        if (parent.getLayoutManager() == null) {
            return
        }
        this.drawVertical(c, parent)
    }

    fun drawVertical(canvas: Canvas, view: RecyclerView) {
        // save and restore keep the clip below from affecting later drawing.
        canvas.save()
        val left: Int
        val right: Int

        // With clipToPadding the line also stays inside the padding, and drawing is clipped to the
        // padded area.
        if (view.getClipToPadding()) {
            left = view.getPaddingLeft() + this.startOffset
            right = view.getWidth() - view.getPaddingRight() - this.endOffset
            canvas.clipRect(
                left,
                view.getPaddingTop(),
                right,
                view.getHeight() - view.getPaddingBottom()
            )
        } else {
            left = this.startOffset
            right = view.getWidth() - this.endOffset
        }

        // The last child gets no line; with zero or one child nothing is drawn.
        val childCount = view.getChildCount() - 1
        for (i in 0..<childCount) {
            val child = view.getChildAt(i)
            view.getDecoratedBoundsWithMargins(child, this.bounds)
            val bottom =
                this.bounds.bottom + child.getTranslationY().roundToInt()
            val top = bottom - this.dividerHeight

            this.divider.setBounds(left, top, right, bottom)
            this.divider.draw(canvas)
        }

        canvas.restore()
    }
}
