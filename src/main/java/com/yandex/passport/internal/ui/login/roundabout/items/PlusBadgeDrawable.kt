/*
 * Draws a pill-shaped badge filled with a three-stop gradient, with a vector logo inset near its
 * left end. The constructor resolves the colours into a shader on the paint and builds the logo
 * drawable once. Each draw then paints the rounded rectangle and places the logo again. Alpha and
 * colour filters are ignored, and the badge always reports itself as translucent.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

import com.yandex.passport.R
import com.yandex.passport.common.ui.ColorUtils
import com.yandex.passport.common.ui.GradientUtils
import com.yandex.passport.common.ui.UiPoints

import pathdrawable.PathDrawable
import pathdrawable.PathDrawableBuilder
import pathdrawable.PathDrawableState
import pathdrawable.PathDrawables

import dimens.DimenUnits

class PlusBadgeDrawable(
    val context: Context,
    val width: Int,
    val height: Int
) : Drawable() {
    val logoDrawable: PathDrawable<PathDrawableState>
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    override fun draw(canvas: Canvas) {
        // Fills the whole width by height area with the gradient paint, and the 100dp radii round
        // off the short ends.
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(),
            DimenUnits.dpFloat(100), DimenUnits.dpFloat(100), paint
        )
        // The logo is a square inset at the left end of the badge
        logoDrawable.setBounds(DimenUnits.dp(6), DimenUnits.dp(6),
            height - DimenUnits.dp(6), height - DimenUnits.dp(6)
        )
        // The logo's bounds depend only on height, so a 24dp-high badge gets a 12dp square logo
        // running from 6dp to 18dp.
        logoDrawable.draw(canvas)
    }

    /**
     * Both setters are empty, so alpha or a colour filter set from outside leaves the badge
     * unchanged.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Describes the logo as a 10 by 11 path taken from a string resource, filled with a colour
     * resource, and is handed to PathDrawables.create in init.
     */
    private object PathDrawableInitializer : (PathDrawableBuilder) -> Unit {
        override fun invoke(pathDrawable: PathDrawableBuilder) {
            pathDrawable.setWidth(10f)
            pathDrawable.setHeight(11f)
            pathDrawable.setPathData(R.string.passport_path_plus_logo)
            pathDrawable.setFillColor(R.color.passport_roundabout_plus_logo)
        }
    }

    init {
        // Passes the point (width, 0) and width * 1.0172, which is 101.72 for a width of 100,
        // along with opaque colours at stops 0, 0.58 and 1; CLAMP keeps the end colours beyond
        // that span.
        paint.shader = GradientUtils.linearShader(UiPoints.pointF(width, 0), width * 1.0172f, Shader.TileMode.CLAMP,
            mapOf(
                0f to ColorUtils.opaque(ColorUtils.resolver.resolve(context, R.color.passport_roundabout_plus_gradient1)),
                0.58f to ColorUtils.opaque(ColorUtils.resolver.resolve(context, R.color.passport_roundabout_plus_gradient2)),
                1f to ColorUtils.opaque(ColorUtils.resolver.resolve(context, R.color.passport_roundabout_plus_gradient3))
            )
        )
        // The logo is created once here, and draw only moves it.
        logoDrawable = PathDrawables.create(context, PathDrawableInitializer)
    }
}
