/*
 * Turns the available auth methods, a phone-number flag and a social-auth flag into a ButtonsState
 * for the login screen. buildButtons picks a primary button by priority and an optional second
 * button. It adds a social button only when there is no second one, and a neo-phonish restore
 * button when SMS is unavailable but a phone number exists. It also bundles flags, the first
 * enabled social configuration and an analytics map.
 */
package unnamed

import com.yandex.passport.R
import unnamed.LoginButtonsState.ButtonsState.ButtonAction.MAGIC_LINK
import unnamed.LoginButtonsState.ButtonsState.ButtonAction.NEO_PHONISH_RESTORE
import unnamed.LoginButtonsState.ButtonsState.ButtonAction.PASSWORD
import unnamed.LoginButtonsState.ButtonsState.ButtonAction.SMS
import unnamed.LoginButtonsState.ButtonsState.ButtonAction.SOCIAL
import java.util.LinkedHashMap

internal class LoginButtonsState(
    private val validAuthMethods: AuthMethodsSelector,
    private val hasPhoneNumber: Boolean,
    private val isSocialAuthorizationEnabled: Boolean,
) {
    fun buildButtons(): ButtonsState {
        // OTP counts as password auth, so either one leads to the PASSWORD action.
        val hasPasswordAuth = validAuthMethods.hasMethod(AuthMethod.PASSWORD) ||
                validAuthMethods.hasMethod(AuthMethod.OTP)
        // When count is 1 and that method is password or OTP, the primary button reads as plain
        // login rather than enter with password.
        val isOnlyPasswordAuth = hasPasswordAuth && validAuthMethods.count == 1

        // Priority is password or OTP, then magic link, then SMS; with none of these the method
        // throws, so callers must supply at least one.
        val nextButton = when {
            validAuthMethods.hasMethod(AuthMethod.PASSWORD) || validAuthMethods.hasMethod(AuthMethod.OTP) ->
                ButtonsState.Button(
                    label = if (isOnlyPasswordAuth) {
                        R.string.passport_login
                    } else {
                        R.string.passport_enter_with_password_button
                    },
                    onClick = PASSWORD,
                )
            validAuthMethods.hasMethod(AuthMethod.MAGIC_LINK) -> ButtonsState.Button(
                label = R.string.passport_login_magiclink_button,
                onClick = MAGIC_LINK,
            )
            validAuthMethods.hasMethod(AuthMethod.SMS_CODE) -> ButtonsState.Button(
                label = R.string.passport_auth_by_sms_button,
                onClick = SMS
            )
            else -> throw RuntimeException("nextButton should not be null")
        }

        // Magic link takes this slot only when password auth is primary; otherwise SMS does if
        // available and not already primary. Example: {MAGIC_LINK, SMS_CODE} gives magic link
        // primary and SMS second, while {PASSWORD, MAGIC_LINK, SMS_CODE} leaves SMS without a
        // button.
        val secondNextButton = when {
            hasPasswordAuth && validAuthMethods.hasMethod(AuthMethod.MAGIC_LINK) -> ButtonsState.Button(
                label = R.string.passport_login_magiclink_button,
                onClick = MAGIC_LINK,
            )
            nextButton.onClick != SMS && validAuthMethods.hasMethod(AuthMethod.SMS_CODE) -> ButtonsState.Button(
                label = R.string.passport_auth_by_sms_button,
                onClick = SMS
            )
            else -> null
        }

        val firstSocialItem = validAuthMethods.findFirstEnabled()
        val socialButton = firstSocialItem?.let {
            // The social button appears only when social auth is enabled and no second button was
            // chosen.
            if (isSocialAuthorizationEnabled && secondNextButton == null) {
                ButtonsState.Button(
                    label = it.labelRes,
                    onClick = SOCIAL,
                    icon = it.iconRes,
                )
            } else {
                null
            }
        }

        val neoPhonishRestoreButton = if (isNeoPhonishRestoreAvailable()) {
            ButtonsState.Button(
                label = R.string.passport_password_neophonish_restore,
                onClick = NEO_PHONISH_RESTORE,
            )
        } else {
            null
        }

        val isPasswordOtp = validAuthMethods.hasMethod(AuthMethod.OTP)
        // Null when no social item is enabled, even if the social button itself was suppressed.
        val socialConfiguration = firstSocialItem?.socialConfiguration
        val analyticsData = buildAnalyticsData()

        return ButtonsState(
            nextButton = nextButton,
            secondNextButton = secondNextButton,
            socialButton = socialButton,
            neoPhonishRestoreButton = neoPhonishRestoreButton,
            hasPasswordAuth = hasPasswordAuth,
            isPasswordOtp = isPasswordOtp,
            socialConfiguration = socialConfiguration,
            analyticsData = analyticsData,
        )
    }

    /**
     * The LinkedHashMap keeps insertion order. Keys follow method availability rather than the
     * buttons built, so the SMS or social key can be present when that button was not shown.
     */
    private fun buildAnalyticsData(): Map<String, String> = LinkedHashMap<String, String>().apply {
        if (validAuthMethods.hasMethod(AuthMethod.SMS_CODE)) {
            put("auth_by_sms_code_button_showed", "1")
        }
        if (validAuthMethods.hasMethod(AuthMethod.MAGIC_LINK)) {
            put("magic_link_button_showed", "1")
        }
        if (isNeoPhonishRestoreAvailable()) {
            put("neophonish_button_showed", "1")
        }
        validAuthMethods.findFirstEnabled()?.let {
            put("social_button_showed", it.analyticsValue)
        }
    }

    internal class ButtonsState(
        val nextButton: Button,
        val secondNextButton: Button?,
        val socialButton: Button?,
        val neoPhonishRestoreButton: Button?,
        val hasPasswordAuth: Boolean,
        val isPasswordOtp: Boolean,
        val socialConfiguration: SocialConfiguration?,
        val analyticsData: Map<String, String>,
    ) {
        /**
         * True when the screen shows the primary button alone.
         */
        val hasOnlyNextButton: Boolean
            get() = secondNextButton == null && socialButton == null && neoPhonishRestoreButton == null

        /**
         * label and icon hold resource ids; icon defaults to 0 for buttons without one.
         */
        internal class Button(
            val label: Int,
            val onClick: ButtonAction,
            val icon: Int = 0,
        )

        internal enum class ButtonAction {
            PASSWORD,
            SMS,
            MAGIC_LINK,
            NEO_PHONISH_RESTORE,
            SOCIAL
        }
    }

    /**
     * Shared by buildButtons and buildAnalyticsData so the restore button and its analytics key
     * always agree.
     */
    private fun isNeoPhonishRestoreAvailable(): Boolean {
        return validAuthMethods.hasMethod(AuthMethod.SMS_CODE).not() && hasPhoneNumber
    }

    companion object
}
