package com.yandex.messaging.internal.view.timeline.galleryview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import com.yandex.messaging.internal.entities.message.PlainMessage
import unnamed.BubbleShape
import unnamed.DimenUtils
import unnamed.GalleryAdapter

/**
 * The images of a gallery message, in a grid as wide as the view is given (one column for one image,
 * two for up to four, three for more), [imagePadding] apart; its [GalleryAdapter] makes and fills
 * the image views. Its corners are cut to the bubble's shape ([setRounds]).
 */
class GalleryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    /** The gap between two images, in pixels. */
    @JvmField
    val imagePadding: Int = DimenUtils.dpToPx(2)
    private var adapter: GalleryAdapter? = null
    private var rounds: BubbleShape? = null
    private val clip = Path()
    private var items: Array<PlainMessage.Item> = emptyArray()
    private var released = false

    fun setGalleryAdapter(adapter: GalleryAdapter) {
        this.adapter = adapter
    }

    /** Shows [items] in order, an image view each (the views of the images shown before are reused). */
    fun showItems(items: Array<PlainMessage.Item>) {
        val adapter = adapter ?: return
        this.items = items
        released = false
        while (childCount > items.size) {
            adapter.unbind(getChildAt(childCount - 1) as ImageView)
            removeViewAt(childCount - 1)
        }
        while (childCount < items.size) {
            addView(adapter.createImageView(this))
        }
        items.forEachIndexed { index, item -> adapter.bind(getChildAt(index) as ImageView, item.image, index) }
        requestLayout()
    }

    fun setRounds(shape: BubbleShape) {
        rounds = shape
        invalidate()
    }

    /** Stops the loads of the images shown; shown again without new items (back from the list's cache), it loads them again. */
    fun release() {
        released = true
        for (index in 0 until childCount) {
            adapter?.unbind(getChildAt(index) as ImageView)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (released) showItems(items)
    }

    private fun columns(): Int = when {
        childCount <= 1 -> 1
        childCount <= 4 -> 2
        else -> 3
    }

    private fun cellSize(width: Int): Int = (width - imagePadding * (columns() - 1)) / columns()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val cell = cellSize(width)
        val rows = (childCount + columns() - 1) / columns()
        for (index in 0 until childCount) {
            getChildAt(index).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY))
        }
        setMeasuredDimension(width, rows * cell + (rows - 1).coerceAtLeast(0) * imagePadding)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val cell = cellSize(r - l)
        for (index in 0 until childCount) {
            val left = index % columns() * (cell + imagePadding)
            val top = index / columns() * (cell + imagePadding)
            getChildAt(index).layout(left, top, left + cell, top + cell)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val shape = rounds
        if (shape == null) {
            super.dispatchDraw(canvas)
            return
        }
        clip.reset()
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), floatArrayOf(
            shape.topLeft, shape.topLeft, shape.topRight, shape.topRight,
            shape.bottomRight, shape.bottomRight, shape.bottomLeft, shape.bottomLeft), Path.Direction.CW)
        val saved = canvas.save()
        canvas.clipPath(clip)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(saved)
    }
}
