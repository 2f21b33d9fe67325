package com.yandex.passport.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.passport.R

/**
 * A FrameLayout, that limits maximum width and height of content, centering content, if the view
 * bounds are large then the content maximum bounds.
 *
 * Use attributes [R.attr.passport_maxWidth] and [R.attr.passport_maxHeight] to set maximum width and height.
 */
class BoundedFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Defaults to Float.MAX_VALUE when the attribute is absent, so that dimension is never bounded
     * and its padding is left alone.
     */
    private val maxWidth: Float
    private val maxHeight: Float
    /** The layout's own padding, kept on a side whose size is within its maximum. */
    private val ownPaddingLeft = paddingLeft
    private val ownPaddingTop = paddingTop

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.PassportBoundedFrameLayout, 0, 0).run {
            maxWidth = getDimension(R.styleable.PassportBoundedFrameLayout_passport_maxWidth, Float.MAX_VALUE)
            maxHeight = getDimension(R.styleable.PassportBoundedFrameLayout_passport_maxHeight, Float.MAX_VALUE)
        }
        // Lets children draw into the centering padding without being cut off.
        clipToPadding = false
        clipChildren = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        var horizontalPadding = ownPaddingLeft
        if (measuredWidth > maxWidth) {
            // Splits the excess evenly between both sides. For example, 1000 px available with a
            // 600 px maximum gives 200 px on each side.
            horizontalPadding = ((measuredWidth - maxWidth) / 2).toInt()
        }
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        var verticalPadding = ownPaddingTop
        if (measuredHeight > maxHeight) {
            verticalPadding = ((measuredHeight - maxHeight) / 2).toInt()
        }
        // Set before super.onMeasure so children are measured inside the bounded area. The right
        // and bottom padding always mirror the left and top.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
