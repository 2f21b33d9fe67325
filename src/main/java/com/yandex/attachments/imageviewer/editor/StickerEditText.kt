/*
 * An EditText for sticker text that can paint a rounded background behind each non-blank line
 * before the text itself is drawn. When the back key is released, it hides the soft keyboard and
 * calls a callback. drawBackground walks the text layout line by line. It sizes one rectangle from
 * the line width, the padding and cornerRadius, according to textAlignment. onDraw calls it before
 * the superclass draws, so the text lands on top. bgColor has no field of its own: it reads and
 * writes the color of the shared paint.
 */
package com.yandex.attachments.imageviewer.editor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import unnamed.endsWithNewline
import unnamed.isBlank

class StickerEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EditText(context, attrs, defStyleAttr) {
    var needBackground: Boolean = false
    /**
     * Stored in paint's color; setting it invalidates the view so the background is repainted with
     * the new color.
     */
    var bgColor: Int
        set(color) {
            paint.color = color
            invalidate()
        }
        get() = paint.color
    /**
     * Used both as the corner radius and as extra height added above and below each line's
     * rectangle.
     */
    var cornerRadius = 0f

    private val backgroundRect = RectF()
    private val paint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    /**
     * Must be assigned before a back key release reaches onKeyPreIme, or the lateinit access
     * throws.
     */
    lateinit var backPressedCallback: () -> Unit

    private fun drawBackground(canvas: Canvas) {
        // lineTop starts at the first line's top and grows by each line's height, so it tracks the
        // current line's top edge.
        var lineTop = layout.getLineTop(0).toFloat()
        for (i in 0 until layout.lineCount) {
            val lineWidth = layout.getLineWidth(i).toInt().toFloat()
            val lineLeft = (layout.width - lineWidth) / 2
            val lineHeight = layout.getLineBottom(i) - layout.getLineTop(i).toFloat()

            // A trailing newline's measured width is taken off the rectangle's inner edge so the
            // background stops at the visible text.
            val newlineWidth = if (layout.endsWithNewline(i)) paint.measureText("\n") else 0f

            // don't draw backgound for empty lines
            if (!layout.isBlank(i)) {
                when (textAlignment) {
                    TEXT_ALIGNMENT_TEXT_START -> backgroundRect.set(
                        0f,
                        lineTop + paddingTop - cornerRadius,
                        lineWidth + paddingRight + cornerRadius - newlineWidth,
                        lineTop + lineHeight + paddingBottom + cornerRadius
                    )
                    TEXT_ALIGNMENT_TEXT_END -> backgroundRect.set(
                        layout.width - lineWidth + newlineWidth,
                        lineTop + paddingTop - cornerRadius,
                        layout.width + paddingRight * 2f,
                        lineTop + lineHeight + paddingBottom + cornerRadius
                    )
                    TEXT_ALIGNMENT_CENTER -> backgroundRect.set(
                        lineLeft,
                        lineTop + paddingTop - cornerRadius,
                        lineWidth + lineLeft + paddingRight * 2f - newlineWidth,
                        lineTop + lineHeight + paddingBottom + cornerRadius
                    )
                }
                canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)
            }
            lineTop += lineHeight
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (needBackground) {
            drawBackground(canvas)
        }
        super.onDraw(canvas)
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Acting only on ACTION_UP makes the keyboard hide and the callback fire once per press
        // rather than on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            val imm: InputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
            backPressedCallback()
        }
        // Returns true for back key events only; every other key is passed on.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyPreIme(keyCode, event)
    }
}
