/*
 * Chooses, for each Domik screen, between a redesign layout and the original layout, based on a
 * single experiment flag read when the object is built. Every layout id, the hidden-view
 * visibility and both theme lookups branch on that one value, so an instance always hands out a
 * consistent set of resources. Because the flag is read only once, later changes to the
 * experiments do not affect an existing instance.
 */
package com.yandex.passport.internal.ui.domik

import android.content.Context
import android.view.View
import com.yandex.passport.R
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.ui.util.immersiveStyle
import com.yandex.passport.internal.ui.util.paranjaStyle
import com.yandex.passport.internal.ui.util.themeStyle
import com.yandex.passport.internal.ui.util.transparentStyle

/**
 * Provides access to layout depending of ab tests
 */
class DomikLayoutConfig(private val frozenExperiments: FrozenExperiments) {

    /**
     * Read once, here. Every property below is computed from it during construction, so it must
     * stay declared above them; Kotlin runs initializers in order, and it would still be false if
     * read earlier.
     */
    private val isRedesign: Boolean = frozenExperiments.isNewDesignOnExp

    /**
     * This is the only layout that stays the same in both variants.
     */
    val progressLayout = R.layout.passport_fragment_domik_progress
    /**
     * In the redesign GONE frees the hidden view's space. Otherwise INVISIBLE keeps the view laid
     * out, so the views around it do not shift.
     */
    val hiddenVisibility = if (isRedesign) View.GONE else View.INVISIBLE

    /**
     * Each pair below follows the same rule: the _redesign id when isRedesign is true, otherwise
     * the original id.
     */
    val identificationLayout =
        if (isRedesign) R.layout.passport_fragment_domik_identification_redesign
        else R.layout.passport_fragment_domik_identification

    val authPasswordLayout =
        if (isRedesign) R.layout.passport_fragment_domik_authentication_password_redesign
        else R.layout.passport_fragment_domik_authentication_password

    val registrationPhoneLayout =
        if (isRedesign) R.layout.passport_fragment_domik_registration_phone_redesign
        else R.layout.passport_fragment_domik_registration_phone

    val authCaptchaLayout =
        if (isRedesign) R.layout.passport_fragment_domik_authentication_captcha_redesign
        else R.layout.passport_fragment_domik_authentication_captcha

    val authTotpLayout =
        if (isRedesign) R.layout.passport_fragment_domik_authentication_totp_redesign
        else R.layout.passport_fragment_domik_authentication_totp

    val identificationLiteLayout =
        if (isRedesign) R.layout.passport_fragment_domik_identification_lite_redesign
        else R.layout.passport_fragment_domik_identification_lite

    val authLiteAppLinkLandingLayout =
        if (isRedesign) R.layout.passport_fragment_domik_authentication_lite_app_link_landing_redesign
        else R.layout.passport_fragment_domik_authentication_lite_app_link_landing

    val authLiteIntroLayout =
        if (isRedesign) R.layout.passport_fragment_domik_authentication_lite_intro_redesign
        else R.layout.passport_fragment_domik_authentication_lite_intro

    val authLiteMessageSentLayout =
        if (isRedesign) R.layout.passport_fragment_domik_authentication_lite_message_sent_redesign
        else R.layout.passport_fragment_domik_authentication_lite_message_sent

    val registrationCallLayout =
        if (isRedesign) R.layout.passport_fragment_domik_registration_call_redesign
        else R.layout.passport_fragment_domik_registration_call

    val registrationChoosePasswordLayout =
        if (isRedesign) R.layout.passport_fragment_domik_registration_choose_password_redesign
        else R.layout.passport_fragment_domik_registration_choose_password

    val registrationLoginLayout =
        if (isRedesign) R.layout.passport_fragment_domik_registration_login_redesign
        else R.layout.passport_fragment_domik_registration_login

    val registrationNameLayout =
        if (isRedesign) R.layout.passport_fragment_domik_registration_name_redesign
        else R.layout.passport_fragment_domik_registration_name

    val registrationPasswordLayout =
        if (isRedesign) R.layout.passport_fragment_domik_registration_password_redesign
        else R.layout.passport_fragment_domik_registration_password

    val registrationSmsLayout =
        if (isRedesign) R.layout.passport_fragment_domik_registration_sms_redesign
        else R.layout.passport_fragment_domik_registration_sms

    val registrationSuggestionsLayout =
        if (isRedesign) R.layout.passport_fragment_domik_registration_suggestions_redesign
        else R.layout.passport_fragment_domik_registration_suggestions

    val accountNotFoundLayout =
        if (isRedesign) R.layout.passport_fragment_domik_account_not_found_redesign
        else R.layout.passport_fragment_domik_account_not_found

    val selectorLayout =
        if (isRedesign) R.layout.passport_fragment_domik_selector_redesign
        else R.layout.passport_fragment_domik_selector

    val bottomDialogAccountSelectorLayout =
        if (isRedesign) R.layout.passport_bottom_dialog_account_selector_redesign
        else R.layout.passport_bottom_dialog_account_selector

    val neoPhonishLegalLayout =
        if (isRedesign) R.layout.passport_fragment_neo_phonish_legal_redesign
        else R.layout.passport_fragment_neo_phonish_legal

    val warningDialogLayout =
        if (isRedesign) R.layout.passport_warning_dialog_redesign
        else R.layout.passport_warning_dialog

    /**
     * Picks the theme style for the given Theme: themeStyle in the redesign and immersiveStyle
     * otherwise. The context is passed unchanged to whichever helper is chosen.
     */
    fun getThemedResource(passportTheme: Theme, context: Context): Int {
        return if (isRedesign) {
            passportTheme.themeStyle(context)
        } else {
            passportTheme.immersiveStyle(context)
        }
    }

    /**
     * The same switch for the layout-level style: transparentStyle in the redesign and
     * paranjaStyle otherwise.
     */
    fun getThemedLayoutResource(passportTheme: Theme, context: Context): Int {
        return if (isRedesign) {
            passportTheme.transparentStyle(context)
        } else {
            passportTheme.paranjaStyle(context)
        }
    }
}
