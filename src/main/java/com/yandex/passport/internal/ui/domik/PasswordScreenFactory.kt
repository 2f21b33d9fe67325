package com.yandex.passport.internal.ui.domik

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.yandex.passport.R
import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.di.PassportDi

/**
 * What the password screen offers for the track's available ways of signing in (the rules of
 * the other version of this screen model, unnamed/LoginButtonsState): the first
 * button signs in with the password (or a one-time password), else a magic link, else an SMS
 * code; the second offers the magic link (after a password) or the SMS code; a social network's
 * button shows only when no second button does and [isSocialAuthAllowed]; restoring a
 * neo-phonish account's password is offered when there is no SMS code but a known login
 * ([hasLogin]). The keyboard opens at the start when the first button is the only one.
 */
internal class PasswordScreenFactory(
    private val availableMethods: AvailableAuthMethods,
    private val hasLogin: Boolean,
    private val isSocialAuthAllowed: Boolean,
) {

    fun create(): ScreenModel {
        val hasPassword = AuthMethod.PASSWORD in availableMethods
        val hasOtp = AuthMethod.OTP in availableMethods
        val hasMagicLink = AuthMethod.MAGIC_LINK in availableMethods
        val hasSms = AuthMethod.SMS_CODE in availableMethods
        val hasPasswordAuth = hasPassword || hasOtp

        val primary = when {
            hasPasswordAuth -> ScreenModel.ActionType.PASSWORD
            hasMagicLink -> ScreenModel.ActionType.MAGIC_LINK
            hasSms -> ScreenModel.ActionType.SMS
            else -> throw IllegalStateException("no way to sign in on the password screen")
        }
        val secondary = when {
            hasPasswordAuth && hasMagicLink -> ScreenModel.ActionType.MAGIC_LINK
            hasSms && primary != ScreenModel.ActionType.SMS -> ScreenModel.ActionType.SMS
            else -> null
        }
        val social = availableMethods.findFirstReady()
        val socialConfiguration = social?.socialConfiguration
        val socialAction = if (socialConfiguration != null && isSocialAuthAllowed && secondary == null) {
            action(ScreenModel.ActionType.SOCIAL)
        } else {
            null
        }
        val neoPhonishRestore = !hasSms && hasLogin
        val primaryAction = if (primary == ScreenModel.ActionType.PASSWORD && availableMethods.count > 1) {
            ScreenModel.Action(primary, R.string.passport_enter_with_password_button, 0)
        } else {
            action(primary)
        }

        val analyticsParams = LinkedHashMap<String, String>().apply {
            if (hasSms) put("auth_by_sms_code_button_showed", "1")
            if (hasMagicLink) put("magic_link_button_showed", "1")
            if (neoPhonishRestore) put("neophonish_button_showed", "1")
            social?.let { put("social_button_showed", it.name.removePrefix("SOCIAL_").lowercase()) }
        }

        return ScreenModel(
            primaryAction = primaryAction,
            secondaryAction = secondary?.let { action(it) },
            neoPhonishRestoreAction = if (neoPhonishRestore) action(ScreenModel.ActionType.NEO_PHONISH_RESTORE) else null,
            socialAction = socialAction,
            socialConfiguration = socialConfiguration,
            isPasswordVisible = hasPasswordAuth,
            isTotp = hasOtp,
            isKeyboardOpenedOnStart = secondary == null && socialAction == null && !neoPhonishRestore,
            analyticsParams = analyticsParams,
        )
    }

    private fun action(type: ScreenModel.ActionType) = ScreenModel.Action(
        type,
        when (type) {
            ScreenModel.ActionType.PASSWORD -> R.string.passport_login
            ScreenModel.ActionType.MAGIC_LINK -> R.string.passport_login_magiclink_button
            ScreenModel.ActionType.SMS -> R.string.passport_auth_by_sms_button
            ScreenModel.ActionType.NEO_PHONISH_RESTORE -> R.string.passport_password_neophonish_restore
            ScreenModel.ActionType.SOCIAL -> R.string.passport_login
        },
        if (type == ScreenModel.ActionType.SOCIAL) android.R.drawable.ic_menu_share else 0,
    )

    class ScreenModel(
        val primaryAction: Action,
        val secondaryAction: Action?,
        val neoPhonishRestoreAction: Action?,
        val socialAction: Action?,
        val socialConfiguration: SocialConfiguration?,
        val isPasswordVisible: Boolean,
        val isTotp: Boolean,
        val isKeyboardOpenedOnStart: Boolean,
        val analyticsParams: Map<String, String>,
    ) {
        enum class ActionType { PASSWORD, MAGIC_LINK, SMS, SOCIAL, NEO_PHONISH_RESTORE }

        /** A button of the screen: what it starts, its label and (for a social network) its icon. */
        class Action(val type: ActionType, @StringRes val textRes: Int, @DrawableRes val icon: Int) {
            val text: CharSequence
                get() = PassportDi.getInstance().applicationContext.getString(textRes)
        }
    }
}
