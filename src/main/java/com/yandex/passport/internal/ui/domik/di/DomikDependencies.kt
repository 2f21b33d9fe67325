/*
 * Declares what a Domik dependency component must provide: six shared properties and one factory
 * per screen view model. The properties cover layout, login options, frozen experiment values and
 * three routing objects. The view models cover the login, registration, lite, social registration
 * and phone binding flows. The factories take no arguments, so everything a view model needs must
 * come from the implementing component, not from the caller. Nothing in the interface fixes an
 * order between calls, or says whether a factory returns a new or a reused instance.
 */
package com.yandex.passport.internal.ui.domik.di

import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.bind_phone.phone_number.BindPhoneNumberViewModel
import com.yandex.passport.internal.ui.bind_phone.sms.BindPhoneSmsViewModel
import com.yandex.passport.internal.ui.domik.DomikLayoutConfig
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.accountnotfound.AccountNotFoundViewModel
import com.yandex.passport.internal.ui.domik.call.CallRegistrationViewModel
import com.yandex.passport.internal.ui.domik.captcha.CaptchaViewModel
import com.yandex.passport.internal.ui.domik.chooselogin.ChooseLoginViewModel
import com.yandex.passport.internal.ui.domik.choosepassword.ChoosePasswordViewModel
import com.yandex.passport.internal.ui.domik.extaction.ExternalActionViewModel
import com.yandex.passport.internal.ui.domik.identifier.SmartLockViewModel
import com.yandex.passport.internal.ui.domik.identifier.IdentifierViewModel
import com.yandex.passport.internal.ui.domik.lite.LiteViewModel
import com.yandex.passport.internal.ui.domik.lite.LiteRegistrationViewModel
import com.yandex.passport.internal.ui.domik.lite.LiteAuthViewModel
import com.yandex.passport.internal.ui.domik.litereg.choosepassword.ChoosePasswordViewModel as LiteRegChoosePasswordViewModel
import com.yandex.passport.internal.ui.domik.litereg.phone.PhoneNumberViewModel as LiteRegPhoneNumberViewModel
import com.yandex.passport.internal.ui.domik.litereg.sms.LiteRegSmsViewModel
import com.yandex.passport.internal.ui.domik.litereg.username.LiteRegUsernameViewModel
import com.yandex.passport.internal.ui.domik.native_to_browser.NativeToBrowserViewModel
import com.yandex.passport.internal.ui.domik.neophonishlegal.NeoPhonishLegalViewModel
import com.yandex.passport.internal.ui.domik.password.PasswordViewModel
import com.yandex.passport.internal.ui.domik.password_creation.PasswordCreationViewModel
import com.yandex.passport.internal.ui.domik.phone_number.PhoneNumberViewModel
import com.yandex.passport.internal.ui.domik.relogin.ReloginViewModel
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorViewModel
import com.yandex.passport.internal.ui.domik.sms.SmsViewModel
import com.yandex.passport.internal.ui.domik.sms.neophonishauth.NeoPhonishAuthViewModel
import com.yandex.passport.internal.ui.domik.smsauth.AuthBySmsViewModel
import com.yandex.passport.internal.ui.domik.social.SocialFragmentFactory
import com.yandex.passport.internal.ui.domik.social.chooselogin.SocialRegChooseLoginViewModel
import com.yandex.passport.internal.ui.domik.social.choosepassword.SocialRegChoosePasswordViewModel
import com.yandex.passport.internal.ui.domik.social.password_creation.SocialRegPasswordCreationViewModel
import com.yandex.passport.internal.ui.domik.social.phone.SocialRegPhoneViewModel
import com.yandex.passport.internal.ui.domik.social.sms.PhoneConfirmedViewModel
import com.yandex.passport.internal.ui.domik.social.start.SocialRegStartViewModel
import com.yandex.passport.internal.ui.domik.social.username.SocialUsernameViewModel
import com.yandex.passport.internal.ui.domik.suggestions.SuggestionsViewModel
import com.yandex.passport.internal.ui.domik.totp.TotpViewModel
import com.yandex.passport.internal.ui.domik.turbo.TurboAuthViewModel
import com.yandex.passport.internal.ui.domik.username.UsernameViewModel
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel

/**
 * Every implementing class must supply every member. Adding a screen factory here therefore means
 * adding a matching implementation in each implementing class.
 */
internal interface DomikDependencies {
    val domikDesignProvider: DomikLayoutConfig
    val loginProperties: LoginProperties
    val frozenExperiments: FrozenExperiments
    /**
     * Named as a router but typed SocialFragmentFactory. DomikModule.newSocialRegRouter builds
     * that type from a DomikViewModel, a FlagResolverChain and a DomikRouter2, the same router
     * type that domikRouter exposes.
     */
    val socialRegRouter: SocialFragmentFactory
    /**
     * DomikRouter and DomikRouter2 are exposed side by side, so code using this interface picks a
     * router by which of the two properties it reads.
     */
    val regRouter: DomikRouter
    val domikRouter: DomikRouter2

    fun newAccountNotFoundViewModel(): AccountNotFoundViewModel
    fun newAccountSelectorViewModel(): AccountSelectorViewModel
    fun newAccountSuggestionsViewModel(): SuggestionsViewModel
    fun newAuthBySmsViewModel(): AuthBySmsViewModel
    fun newBindPhoneNumberViewModel(): BindPhoneNumberViewModel
    fun newBindPhoneSmsViewModel(): BindPhoneSmsViewModel
    fun newCallConfirmViewModel(): CallRegistrationViewModel
    fun newCaptchaViewModel(): CaptchaViewModel
    fun newChooseLoginViewModel(): ChooseLoginViewModel
    /**
     * Returns the ChoosePasswordViewModel from the domik.choosepassword package. The type of the
     * same simple name from litereg.choosepassword is imported as LiteRegChoosePasswordViewModel
     * and returned by newLiteRegChoosePasswordViewModel, so keep the alias intact when editing
     * imports.
     */
    fun newChoosePasswordViewModel(): ChoosePasswordViewModel
    fun newExternalActionViewModel(): ExternalActionViewModel
    fun newIdentifierSmartLockViewModel(): SmartLockViewModel
    fun newIdentifierViewModel(): IdentifierViewModel
    /**
     * Factory names do not always spell out the return type. This one yields a LiteViewModel and
     * newSendMagicLinkVewModel yields a LiteAuthViewModel, so go by the declared type when looking
     * for a screen's logic.
     */
    fun newLiteAccountPullingVewModel(): LiteViewModel
    fun newLiteRegChoosePasswordViewModel(): LiteRegChoosePasswordViewModel
    fun newLiteRegPhoneNumberViewModel(): LiteRegPhoneNumberViewModel
    fun newLiteRegSmsViewModel(): LiteRegSmsViewModel
    fun newLiteRegUsernameInputViewModel(): LiteRegUsernameViewModel
    fun newLiteRegistrationAccountViewModel(): LiteRegistrationViewModel
    fun newNativeToBrowserViewModel(): NativeToBrowserViewModel
    fun newNeoPhonishAuthViewModel(): NeoPhonishAuthViewModel
    fun newNeoPhonishLegalViewModel(): NeoPhonishLegalViewModel
    fun newPasswordCreationViewModel(): PasswordCreationViewModel
    fun newPasswordViewModel(): PasswordViewModel
    /**
     * Returns the PhoneNumberViewModel from domik.phone_number. The litereg.phone type of the same
     * simple name is reached only through the LiteRegPhoneNumberViewModel alias.
     */
    fun newPhoneNumberViewModel(): PhoneNumberViewModel
    fun newReloginViewModel(): ReloginViewModel
    fun newSendMagicLinkVewModel(): LiteAuthViewModel
    fun newSmsViewModel(): SmsViewModel
    fun newSocialRegChooseLoginViewModel(): SocialRegChooseLoginViewModel
    fun newSocialRegChoosePasswordViewModel(): SocialRegChoosePasswordViewModel
    fun newSocialRegPasswordCreationViewModel(): SocialRegPasswordCreationViewModel
    fun newSocialRegPhoneNumberViewModel(): SocialRegPhoneViewModel
    /**
     * The social registration SMS step is typed PhoneConfirmedViewModel from the social.sms
     * package, not SmsViewModel, which is what newSmsViewModel returns.
     */
    fun newSocialRegSmsViewModel(): PhoneConfirmedViewModel
    fun newSocialRegStartViewModle(): SocialRegStartViewModel
    fun newSocialUsernameInputViewModel(): SocialUsernameViewModel
    fun newTotpViewModel(): TotpViewModel
    fun newTurboAuthViewModel(): TurboAuthViewModel
    fun newUsernameInputViewModel(): UsernameViewModel
    fun newWebAmViewModel(): WebAmViewModel
}
