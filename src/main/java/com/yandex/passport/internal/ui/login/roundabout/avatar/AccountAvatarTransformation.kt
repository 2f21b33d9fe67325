/*
 * Turns an already loaded account picture into a slightly larger bitmap and, for child and social
 * accounts, stamps a small round badge with an icon onto its bottom-right corner. transform draws
 * the input unscaled at the top-left of a canvasSize square, picks an icon from accountVariant,
 * and only then paints the badge, so the badge covers the picture. Regular accounts get no icon,
 * so their output is the input plus an empty margin. cacheKey and equals both depend on
 * accountVariant, so Coil treats results for different variants as distinct.
 */
package com.yandex.passport.internal.ui.login.roundabout.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import coil.size.Size
import coil.transform.Transformation
import com.yandex.passport.R
import com.yandex.passport.common.resources.ImageResource
import com.yandex.passport.internal.ui.login.roundabout.Dimens
import com.yandex.passport.internal.ui.login.roundabout.items.AccountVariant
import com.yandex.passport.internal.ui.login.roundabout.items.SocialNetwork
import dimens.DimenUnits
import views.resolveColor

internal class AccountAvatarTransformation(
    private val context: Context,
    private val accountVariant: AccountVariant
): Transformation {

    private val avatarSize = DimenUnits.dp(24)
    /**
     * Integer half of the 24dp badge diameter; it sets both the badge radius and how far the badge
     * center sits from the right and bottom edges.
     */
    private val radius = avatarSize / 2

    private val strokeWidth = Dimens.iconSize
    /**
     * Four dp wider than the icon size, leaving room at the right and bottom for the badge to
     * stick out past the picture.
     */
    private val canvasSize = strokeWidth + DimenUnits.dp(4)
    override val cacheKey: String = AccountAvatarTransformation::class.java.name + "-" + accountVariant
    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val bitmap = Bitmap.createBitmap(canvasSize, canvasSize, input.config ?: Bitmap.Config.ARGB_8888)
        drawInputCircle(bitmap, input)
        val resImage = resolveAvatarImage()
        val realDrawable = resImage?.let { ImageResource.toDrawable(it, context) }
        drawAvatarBackground(bitmap, realDrawable)
        return bitmap
    }

    private fun drawInputCircle(bitmap: Bitmap, input: Bitmap): Bitmap {
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(input, 0f, 0f, paint)
        return bitmap
    }

    private fun drawAvatarBackground(bitmap: Bitmap, drawable: Drawable?) {
        // No icon means no badge at all, so the circle background is skipped too.
        if (drawable == null) return
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = context.resolveColor(R.color.passport_roundabout_background)
        // The center sits one radius in from the canvas size on both axes, so the circle touches
        // the right and bottom edges exactly: with a 12dp radius it spans from canvasSize minus
        // 24dp to canvasSize.
        val center = (canvasSize - radius)
        canvas.drawCircle(center.toFloat(), center.toFloat(), radius.toFloat(), paint)
        drawIconCentered(canvas, center, drawable)
    }

    private fun drawIconCentered(canvas: Canvas, center: Int, drawable: Drawable) {
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        // The halves use integer division, so an icon with an odd width or height is drawn one
        // pixel smaller, still centered on center.
        val halfWidth = intrinsicWidth / 2
        val halfHeight = intrinsicHeight / 2
        val rect = Rect(center - halfWidth, center - halfHeight,
            center + halfWidth, center + halfHeight)
        drawable.bounds = rect
        drawable.draw(canvas)
    }

    override fun equals(other: Any?): Boolean {
        return (other is AccountAvatarTransformation) && (accountVariant == other.accountVariant)
    }

    override fun hashCode(): Int {
        return AccountAvatarTransformation::class.java.hashCode()
    }

    private fun resolveAvatarImage(): ImageResource? = when(accountVariant) {
        AccountVariant.Regular -> null
        AccountVariant.Child -> ImageResource.of(getChildIconRes())
        is AccountVariant.Social -> ImageResource.of(getSocialIconRes(accountVariant))
    }

    private fun getChildIconRes(): Int {
        return ImageResource.resolveId(R.drawable.passport_roundabout_child).id
    }

    private fun getSocialIconRes(social: AccountVariant.Social): Int {
        val resId = when(social.provider) {
            SocialNetwork.FACEBOOK -> R.drawable.passport_social_roundabout_fb
            SocialNetwork.GOOGLE -> R.drawable.passport_social_roundabout_google
            SocialNetwork.MAILRU -> R.drawable.passport_social_roundabout_mail
            SocialNetwork.ODNOKLASSNIKI -> R.drawable.passport_social_roundabout_ok
            SocialNetwork.TWITTER -> R.drawable.passport_social_roundabout_twitter
            SocialNetwork.VKONTAKTE -> R.drawable.passport_social_roundabout_vk
        }
        return ImageResource.resolveId(resId).id
    }
}
