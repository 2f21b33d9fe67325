/*
 * Shows or hides a plus badge by setting or clearing the background drawable of a view behind the
 * avatar. A companion map pairs mail domains with bundled avatar drawables.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.yandex.passport.R

internal class AvatarViewHolder(
    private val imageAvatar: ImageView,
    private val imageAvatarPlusBackground: View,
    private val imageLoadingClient: ImageLoadingClient
) {

    /**
     * True inflates the vector badge using the view's own resources and theme, so theme attributes
     * resolve. False sets a null background, which removes any badge.
     */
    fun setPlusBadgeVisible(enabled: Boolean) {
        ViewCompat.setBackground(
            imageAvatarPlusBackground,
            if (enabled) {
                VectorDrawableCompat.create(
                    imageAvatarPlusBackground.resources,
                    R.drawable.passport_ic_plus,
                    imageAvatarPlusBackground.context.theme
                )
            } else {
                null
            }
        )
    }

    companion object {
        /**
         * Keys are bare domain names; for example, "gmail.com" maps to passport_avatar_google.
         */
        private val DOMAIN_AVATAR_RES: Map<String, Int> = mapOf(
            "rambler.ru" to R.drawable.passport_avatar_rambler,
            "mail.ru" to R.drawable.passport_avatar_mailru,
            "outlook.com" to R.drawable.passport_avatar_outlook,
            "gmail.com" to R.drawable.passport_avatar_google,
        )
    }
}
