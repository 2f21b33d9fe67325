package com.yandex.passport.internal.social

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.PassportAccountUid
import com.yandex.passport.internal.SocialConfiguration

/**
 * Picks the screen of a social service's own SDK for a native sign-in; null where the app has no native SDK for
 * the service, and the sign-in then goes through the browser or a web view.
 */
internal object NativeSocialHelper {

    @JvmStatic
    fun getNativeSocialAuthIntent(
        context: Context,
        configuration: SocialConfiguration,
        avatarUrl: String?
    ): Intent? = when (configuration.id) {
        PassportAccountUid.SOCIAL_FACEBOOK -> Intent(context, FbNativeSocialAuthActivity::class.java)
        else -> null
    }
}
