/*
 * Turns a Drawable into a Bitmap with a given config and target size. A BitmapDrawable is returned
 * as is when its bitmap already has the sanitized config and either needs no scaling or inexact
 * size is allowed; anything else is drawn onto a new bitmap scaled by computeScale.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

/** Default conversions for [Drawable]s. */
internal object DrawableConverter {

    fun drawToBitmap(
        drawable: Drawable,
        config: Bitmap.Config,
        size: Size,
        scale: ScaleType,
        allowInexactSize: Boolean,
    ): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (isConfigValid(bitmap, config) &&
                isSizeValid(allowInexactSize, bitmap, size, scale)) {
                return bitmap
            }
        }

        // Create a new bitmap and draw this drawable into it.
        val safeDrawable = drawable.mutate()
        // A drawable with no intrinsic size (e.g. a ColorDrawable reports -1) falls back to 512 by
        // 512.
        val srcWidth = safeDrawable.width.takeIf { it > 0 } ?: 512
        val srcHeight = safeDrawable.height.takeIf { it > 0 } ?: 512
        val dstWidth = if (size.isOriginal) srcWidth else size.width.resolve(scale)
        val dstHeight = if (size.isOriginal) srcHeight else size.height.resolve(scale)
        val multiplier = computeScale(srcWidth, srcHeight, dstWidth, dstHeight, scale)
        // One multiplier for both sides keeps the aspect ratio, e.g. 100x50 at 2.0 gives a 200x100
        // bitmap.
        val dstOutWidth = (multiplier * srcWidth).roundToInt()
        val dstOutHeight = (multiplier * srcHeight).roundToInt()

        val bitmap = Bitmap.createBitmap(
            dstOutWidth,
            dstOutHeight,
            sanitizeConfig(config)
        )
        // mutate may return this same instance, so the bounds are saved here and restored after
        // drawing.
        val oldBounds = safeDrawable.bounds
        val oldLeft = oldBounds.left
        val oldTop = oldBounds.top
        val oldRight = oldBounds.right
        val oldBottom = oldBounds.bottom
        safeDrawable.setBounds(0, 0, dstOutWidth, dstOutHeight)
        safeDrawable.draw(Canvas(bitmap))
        safeDrawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
        return bitmap
    }

    fun isConfigValid(bitmap: Bitmap, config: Bitmap.Config): Boolean {
        return bitmap.config == sanitizeConfig(config)
    }

    fun isSizeValid(
        allowInexactSize: Boolean,
        bitmap: Bitmap,
        size: Size,
        scale: ScaleType,
    ): Boolean {
        // Exact means computeScale returns exactly 1.0 for this size and scale type.
        return allowInexactSize || computeScale(
            srcWidth = bitmap.width,
            srcHeight = bitmap.height,
            dstWidth = if (size.isOriginal) bitmap.width else size.width.resolve(scale),
            dstHeight = if (size.isOriginal) bitmap.height else size.height.resolve(scale),
            scale = scale
        ) == 1.0
    }

}
