package com.yandex.passport.internal.ui.domik.selector

import android.view.View
import android.widget.ImageView
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.network.requester.ImageRequester
import com.yandex.passport.legacy.tasks.CancelToken
import androidx.core.view.ViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.log.LogLevel
import app.log.Logger2

/**
 * A binder of the Avatar and the PlusMark of a given [MasterAccount] to [imageAvatar] and
 * [imageAvatarPlusBackground] correspondingly using [imageLoadingClient].
 * Uses a placeholder for phonish accounts and a mail domain avatar where the domain is known.
 *
 * A failed avatar load is logged at INFO level.
 */
class AccountAvatarBinder(
    private val imageAvatar: ImageView,
    private val imageAvatarPlusBackground: View,
    private val imageLoadingClient: ImageRequester,
) {
    companion object {

        private val avatarsByDomain = mapOf(
            "rambler.ru" to R.drawable.passport_avatar_rambler,
            "mail.ru" to R.drawable.passport_avatar_mailru,
            "outlook.com" to R.drawable.passport_avatar_outlook,
            "gmail.com" to R.drawable.passport_avatar_google,
        )

        fun getAvatarResId(masterAccount: MasterAccount): Int {
            val type = masterAccount.primaryAliasType
            // Type 10 accounts are phonish
            if (type == 10) {
                return R.drawable.passport_avatar_phonish
            }
            // Type 12 accounts get the avatar of the domain of their login
            if (type == 12) {
                val login = masterAccount.normalizedDisplayLogin.orEmpty()
                val indexOfMail = login.indexOf('@')
                if (indexOfMail > -1) {
                    val domain = login.substring(indexOfMail + 1)
                    avatarsByDomain[domain]?.let { return it }
                }
            }
            return R.drawable.passport_next_avatar_placeholder
        }
    }

    /**
     * @return handle to control lifecycle of whole operation, or null when nothing is being loaded
     */
    fun loadAvatar(masterAccount: MasterAccount): CancelToken? {
        val type = masterAccount.primaryAliasType
        val avatarUriString = masterAccount.avatarUrl

        var result: CancelToken? = null
        // The resource image is set before any fetch so a reused view never keeps the previous
        // account's picture, and it stays in place if the fetch fails.
        imageAvatar.setImageResource(getAvatarResId(masterAccount))

        // A remote avatar is requested only for accounts that are not type 10 or 12, not
        // registered and have a non-empty URI; all others keep the resource image and return null.
        if (!(type == 10
                    || type == 12
                    || masterAccount.isAvatarEmpty
                    || avatarUriString.isNullOrEmpty())
        ) {
            // A cache hit is applied at once and leaves result null, because there is nothing to
            // cancel.
            val avatarBitmap = imageLoadingClient.getBitmapFromCache(avatarUriString)
            if (avatarBitmap == null) {
                // Results are delivered through onMainThread() because the ImageView is updated in
                // the callback.
                result = imageLoadingClient.fetchBitmap(avatarUriString).toMainThread()
                    .subscribe(
                        { bitmap -> imageAvatar.setImageBitmap(bitmap) },
                        { throwable -> logAvatarLoadError(throwable) }
                    )
            } else {
                imageAvatar.setImageBitmap(avatarBitmap)
            }
        }

        return result
    }

    private fun logAvatarLoadError(throwable: Throwable) {
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.INFO, null, "Load avatar failed", throwable)
        }
    }

    fun setPlusBadgeVisible(visible: Boolean) {
        // A null background removes the badge from the view.
        val avatarPlus = if (!visible) null else
            VectorDrawableCompat.create(
                imageAvatarPlusBackground.resources,
                R.drawable.passport_ic_plus,
                imageAvatarPlusBackground.context.theme,
            )
        ViewCompat.setBackground(imageAvatarPlusBackground, avatarPlus)
    }
}
