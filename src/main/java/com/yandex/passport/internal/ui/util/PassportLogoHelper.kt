/*
 * Replaces an ImageView's content with a drawable made of a themed logo icon followed by a text
 * label, but only when the frozen experiment flag for the new logo is on. bindLogo chooses the
 * label: the caller's text if it isn't blank, otherwise a string resource looked up by the host
 * package name, falling back to a default resource. LogoDrawable resolves its icon, font, size and
 * colour and measures the text once at construction. Each draw then places the icon at the origin
 * and the text one space-width to its right, centred vertically against the icon.
 */
package com.yandex.passport.internal.ui.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.yandex.passport.R
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.legacy.ViewHelper
import kotlin.math.max

object PassportLogoHelper {

    /**
     * Maps a host package name to its label resource; any package not listed uses the default
     * label.
     */
    private val logoTextByPackage = mapOf(
        "ru.yandex.music" to R.string.passport_logo_text_music
    )

    @JvmStatic
    fun bindLogo(frozenExperiments: FrozenExperiments, imageView: ImageView, logoText: String?) {
        // With the experiment off, the image view keeps whatever it already shows.
        if (!frozenExperiments.isNewLogoOnExp) return
        val packageName = imageView.context.packageName
        val text = if (logoText.isNullOrBlank()) {
            imageView.context.resources.getString(logoTextByPackage[packageName] ?: R.string.passport_default_logo_text)
        } else {
            logoText
        }
        imageView.setImageDrawable(LogoDrawable(imageView.context, text))
    }

    private class LogoDrawable(context: Context, private val text: String) : Drawable() {

        /**
         * The !! makes construction throw if neither the theme attribute nor the fallback yields a
         * drawable.
         */
        private val iconDrawable: Drawable = ViewHelper.getThemeDrawable(context, context.theme, R.attr.passportIcLogoYa, R.drawable.passport_icon_yandex_ru_big)!!

        private val iconSize: Float = context.resources.getDimension(R.dimen.passport_logo_icon_size)

        private val typeface: Typeface? = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.ya_medium)

        private val textSize: Float = context.resources.getDimension(R.dimen.passport_text_size_logo)

        private val textColor = ViewHelper.getThemeColor(context.theme, android.R.attr.textColorPrimary, R.color.passport_black)

        private val paint: Paint = Paint()

        private val spaceWidth: Float

        private val textBounds = Rect()

        init {
            paint.color = textColor
            paint.textSize = textSize
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            paint.textAlign = Paint.Align.LEFT
            paint.typeface = typeface

            spaceWidth = paint.measureText(" ")

            // The width comes from the actual glyphs, but top and bottom are replaced by the
            // font's ascent and descent. This keeps the height independent of which letters the
            // text contains; top is negative because ascent lies above the baseline.
            paint.getTextBounds(text, 0, text.length, textBounds)
            textBounds.top = paint.ascent().toInt()
            textBounds.bottom = paint.descent().toInt()
        }

        override fun draw(canvas: Canvas) {
            iconDrawable.setBounds(0, 0, iconSize.toInt(), iconSize.toInt())
            iconDrawable.draw(canvas)

            // Centres the text box on the icon; for example, an icon of 48 and a text height of 30
            // give an offset of 9.
            val top = (iconSize - textBounds.height()) / 2
            canvas.translate(iconSize + spaceWidth, top)

            // The y argument is the baseline: with top = -22 the baseline sits 22 px below the
            // translated origin, so the ascent line lands exactly at the centring offset.
            canvas.drawText(text, 0f, -textBounds.top.toFloat(), paint)
        }

        override fun getIntrinsicHeight(): Int {
            // The height is whichever is taller, the icon or the ascent-to-descent text box.
            return max(iconSize.toInt(), textBounds.height())
        }

        override fun getIntrinsicWidth(): Int {
            // One space-width separates the icon from the text, and the second pads the right end.
            return (textBounds.width() + 2 * spaceWidth + iconSize).toInt()
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }
    }
}
