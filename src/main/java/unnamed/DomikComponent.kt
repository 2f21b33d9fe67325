/*
 * Declares the component that screens of the sign-in and registration flows draw their
 * dependencies from. It offers shared services, such as the design provider, routers and frozen
 * experiments, plus factories that each return one screen's view model or presenter. It has no
 * implementation here, so whether a call returns a shared or a fresh instance depends on the class
 * that implements it.
 */
package unnamed

/**
 * Five get-prefixed accessors come first, then the new-prefixed factories, one per screen model
 * type.
 */
interface DomikComponent {
    fun getDomikDesignProvider(): DomikDesignProvider

    /**
     * Two separate routers are exposed, one for general flow steps and one of type
     * RegistrationRouter. A third, SocialRegRouter, comes from getSocialRegRouter.
     */
    fun getDomikRouter(): DomikRouter2

    fun getFrozenExperiments(): FrozenExperiments

    fun getRegRouter(): RegistrationRouter

    fun getSocialRegRouter(): SocialRegRouter

    /**
     * Each factory takes no arguments, so any state a screen model needs must come from the
     * implementing component or be passed in after creation.
     */
    fun newAccountNotFoundViewModel(): AccountNotFoundViewModel

    fun newAccountSuggestionsViewModel(): SuggestionsViewModel

    fun newAuthBySmsViewModel(): AuthBySmsViewModel

    fun newBindPhoneNumberViewModel(): BindPhoneViewModel

    fun newBindPhoneSmsViewModel(): BindPhoneSmsViewModel

    fun newCallConfirmViewModel(): CallConfirmViewModel

    fun newCaptchaViewModel(): CaptchaViewModel

    fun newChooseLoginViewModel(): ChooseLoginViewModel

    fun newChoosePasswordViewModel(): DomikRegistrationController

    fun newExternalActionViewModel(): ExternalActionViewModel

    fun newIdentifierSmartLockViewModel(): IdentifierSmartLockViewModel

    fun newIdentifierViewModel(): IdentifierViewModel

    fun newLiteAccountPullingViewModel(): LiteRegViewModel

    fun newLiteRegChoosePasswordViewModel(): RegistrationPresenter

    fun newLiteRegPhoneNumberViewModel(): LiteRegPhoneNumberViewModel

    fun newLiteRegSmsViewModel(): LiteRegSmsViewModel

    fun newLiteRegUsernameInputViewModel(): LiteRegUsernameInputViewModel

    fun newLiteRegistrationAccountViewModel(): DomikLoginViewModel2

    fun newNativeToBrowserViewModel(): NativeToBrowserViewModel

    fun newNeoPhonishAuthViewModel(): SmsCodePresenter

    fun newNeoPhonishLegalViewModel(): NeoPhonishLegalViewModel

    fun newPasswordCreationViewModel(): PasswordCreationViewModel

    fun newPasswordViewModel(): DomikCaptchaHandler

    fun newPhoneNumberViewModel(): PhoneNumberViewModel

    fun newReloginViewModel(): ReloginViewModel

    fun newSendMagicLinkVewModel(): MagicLinkPresenter

    fun newSmsViewModel(): SmsViewModel

    fun newSocialRegChooseLoginViewModel(): LoginViewModel3

    fun newSocialRegChoosePasswordViewModel(): SocialRegChoosePasswordViewModel

    fun newSocialRegPasswordCreationViewModel(): DomikLoginFragment

    fun newSocialRegPhoneNumberViewModel(): SocialRegPhoneNumberViewModel

    fun newSocialRegSmsViewModel(): PhoneConfirmationPresenter

    fun newSocialRegStartViewModle(): SocialRegStartViewModel

    fun newSocialUsernameInputViewModel(): LoginSuggestionsViewModel

    fun newTotpViewModel(): TotpViewModel

    fun newTurboAuthViewModel(): TurboAuthViewModel

    fun newUsernameInputViewModel(): UsernameInputViewModel
}
