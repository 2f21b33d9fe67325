/*
 * Takes a loaded avatar bitmap and redraws it onto a square canvas of the avatar size. For child
 * and social accounts it also stamps a round badge with an icon in the bottom-right corner.
 * transform creates the output bitmap, centers the input on it, and then draws the badge on top.
 * The badge icon comes from the account variant, and a regular account gets none. Equality and the
 * cache key depend only on the variant, so Coil treats two transformations for the same variant as
 * the same.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import coil.size.Size
import coil.transform.Transformation
import com.yandex.passport.R

internal class AccountAvatarTransformation(
    private val context: Context,
    val accountVariant: AccountVariant,
) : Transformation {

    /**
     * Badge diameter in pixels, from 24 dp passed through dpIntToPx.
     */
    private val badgeSize =
        dpIntToPx(24)
    /**
     * Integer division, so a 72 px diameter gives a 36 px radius, while an odd diameter loses half
     * a pixel.
     */
    private val badgeRadius = badgeSize / 2
    /**
     * Width and height of every bitmap this transformation returns.
     */
    private val outputSize = SizeSpec.getAvatarSize()

    /**
     * The variant's string form is part of the key, so avatars for different variants are cached
     * separately.
     */
    override val cacheKey: String = AccountAvatarTransformation::class.java.name + '-' + accountVariant

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // The requested size is ignored: the output is always outputSize square, with a config
        // chosen from the input by safeBitmapConfig.
        val newBitmap = Bitmap.createBitmap(outputSize, outputSize, safeBitmapConfig(input))
        // The avatar is drawn before the badge so the badge ends up on top of it.
        drawInput(newBitmap, input)
        drawBadge(newBitmap, getIconDrawable()?.getDrawable(context))
        return newBitmap
    }

    private fun drawInput(output: Bitmap, input: Bitmap): Bitmap {
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // The offsets center the input. When the input is larger than the output they go negative
        // and the edges are cropped; for example, output 100 and input 120 give an offset of -10.
        canvas.drawBitmap(
            input,
            (outputSize - input.width) / 2f,
            (outputSize - input.height) / 2f,
            paint,
        )
        return output
    }

    private fun drawBadge(output: Bitmap, drawable: Drawable?) {
        // A null drawable, as for a regular account, leaves the bitmap with only the avatar.
        if (drawable != null) {
            val canvas = Canvas(output)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = resolveColor(
                context,
                R.color.passport_roundabout_background
            )
            // Insetting the center by the radius from the right and bottom edges makes the circle
            // touch both. For example, outputSize 200 and radius 36 put the center at (164, 164).
            val badgeCenter = outputSize - badgeRadius
            canvas.drawCircle(
                badgeCenter.toFloat(),
                badgeCenter.toFloat(),
                badgeRadius.toFloat(),
                paint,
            )
            drawCenteredDrawable(canvas,badgeCenter, drawable)
        }
    }

    private fun drawCenteredDrawable(
        canvas: Canvas,
        badgeCenter: Int,
        drawable: Drawable
    ) {
        // The icon keeps its intrinsic size rather than being scaled to the badge, and integer
        // halving drops a pixel on odd sizes.
        val iconWidth = drawable.intrinsicWidth
        val iconHeight = drawable.intrinsicHeight
        drawable.bounds = Rect(
            badgeCenter - iconWidth / 2,
            badgeCenter - iconHeight / 2,
            badgeCenter + iconWidth / 2,
            badgeCenter + iconHeight / 2,
        )
        drawable.draw(canvas)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AccountAvatarTransformation) return false
        return accountVariant == other.accountVariant
    }

    /**
     * All instances share one hash. This agrees with equals, which compares only the variant.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    private fun getSocialIconResId(social: AccountVariant.Social): DrawableResource {
        // The when is used as a value with no else branch, so every SocialNetwork case needs an
        // entry here.
        val resId = when (social.socialNetwork) {
            SocialNetwork.FACEBOOK -> R.drawable.passport_social_roundabout_fb
            SocialNetwork.GOOGLE -> R.drawable.passport_social_roundabout_google
            SocialNetwork.MAILRU -> R.drawable.passport_social_roundabout_mail
            SocialNetwork.ODNOKLASSNIKI -> R.drawable.passport_social_roundabout_ok
            SocialNetwork.TWITTER -> R.drawable.passport_social_roundabout_twitter
            SocialNetwork.VKONTAKTE -> R.drawable.passport_social_roundabout_vk
            SocialNetwork.ESIA -> R.drawable.passport_social_roundabout_esia
        }
        return DrawableResource(resId)
    }

    private fun getChildIconResId() = DrawableResource(R.drawable.passport_roundabout_child)

    /**
     * Regular maps to null, which makes drawBadge skip the badge entirely.
     */
    private fun getIconDrawable(): DrawableResource? {
        return when (val v = accountVariant) {
            is AccountVariant.Regular -> null
            is AccountVariant.Child -> getChildIconResId()
            is AccountVariant.Social -> getSocialIconResId(v)
        }
    }

}
