/*
 * Crops an account picture to a circle of the roundabout icon size and, when the account has Plus,
 * draws a gradient ring around it. The circle is painted first, and the picture is then drawn with
 * SRC_IN, so only pixels inside that circle survive. With hasPlus the circle shrinks by ringOffset
 * plus strokeWidth, and drawGradientRing fills the freed margin. equals matches on hasPlus alone.
 */
package com.yandex.passport.internal.ui.login.roundabout.avatar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import coil.size.Size
import coil.transform.Transformation
import com.yandex.passport.common.ui.Colors
import com.yandex.passport.common.ui.Gradients
import com.yandex.passport.common.ui.Points
import com.yandex.passport.internal.ui.login.roundabout.Dimens
import dimens.DimenUnits

internal class AccountRingTransformation(
    private val hasPlus: Boolean
): Transformation {

    override val cacheKey: String = AccountRingTransformation::class.java.name + "-hasPlus=$hasPlus"

    private val size = Dimens.iconSize
    private val strokeWidth = DimenUnits.dp(2)
    private val ringOffset = DimenUnits.dp(2)
    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val bitmap = Bitmap.createBitmap(this.size, this.size, input.config ?: Bitmap.Config.ARGB_8888)
        drawCircleCrop(bitmap, input)
        if (hasPlus) drawGradientRing(bitmap)
        return bitmap
    }

    private fun drawCircleCrop(bitmap: Bitmap, input: Bitmap): Bitmap {
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // With both values at 2dp, the picture radius is size/2 minus 4dp, which leaves a 2dp
        // transparent gap inside the 2dp ring.
        val radius = if (hasPlus) (size / 2.0f) - (ringOffset + strokeWidth) else size / 2.0f
        canvas.drawCircle(size / 2.0f, size / 2.0f, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // A null source rect takes the whole input and stretches it to fill the size-by-size
        // square, whatever its aspect ratio.
        canvas.drawBitmap(
            input, null, Rect(0, 0, size, size), paint
        )
        return bitmap
    }

    private fun drawGradientRing(bitmap: Bitmap): Bitmap {
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        paint.shader = Gradients.linear(
            startPoint = Points.of(1, 6),
            endPoint = Points.of(43, 38),
            tileMode = Shader.TileMode.CLAMP,
            colorStops = mapOf(
                0.0364583f to Colors.toInt(Colors.parse("#FF48CCE0")),
                0.328125f to Colors.toInt(Colors.parse("#FF505ADD")),
                0.640625f to Colors.toInt(Colors.parse("#FFBE40C0")),
                0.958333f to Colors.toInt(Colors.parse("#FFFBA82B")),
            ),
        )
        // The stroke straddles the path, so a radius of size/2 minus half the stroke keeps the
        // ring's outer edge exactly on the bitmap border.
        canvas.drawCircle(size / 2.0f, size / 2.0f, size / 2.0f - strokeWidth / 2.0f, paint)
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return (other is AccountRingTransformation) && (hasPlus == other.hasPlus)
    }

    override fun hashCode(): Int {
        return AccountRingTransformation::class.java.hashCode()
    }
}
