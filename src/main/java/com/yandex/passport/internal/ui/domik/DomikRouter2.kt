package com.yandex.passport.internal.ui.domik

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.api.PassportAccountUid
import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.base.FragmentRoute
import com.yandex.passport.internal.ui.bind_phone.BindPhoneAuthParams
import com.yandex.passport.internal.ui.bind_phone.phone_number.BindPhoneNumberFragment
import com.yandex.passport.internal.ui.bind_phone.sms.BindPhoneSmsFragment
import com.yandex.passport.internal.ui.domik.identifier.IdentifierFragment
import com.yandex.passport.internal.ui.domik.lite.LiteAccountRegistrationFragment
import com.yandex.passport.internal.ui.domik.phone_number.PhoneNumberFragment
import com.yandex.passport.internal.ui.domik.relogin.ReloginFragment
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorFragment2
import com.yandex.passport.internal.ui.domik.social.SocialLoginHelper
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack
import com.yandex.passport.internal.ui.domik.social.start.SocialRegStartFragment
import com.yandex.passport.internal.ui.domik.turbo.TurboAuthFragment
import com.yandex.passport.internal.ui.social.SocialAuthFragment
import unnamed.DomikResultWithPassword

/**
 * The sign-in wizard's main router: picks the first screen from the start intent and the login properties, moves
 * between the sign-in, registration, social and bind-phone steps, and ends the wizard with a [DomikResult] on
 * [DomikViewModel.eventLiveData] (the host finishes with it). Screens go to [DomikViewModel.progress]; the sign-in
 * pages come from [AuthRouter], the registration pages from the registration router [DomikRouter].
 */
internal class DomikRouter2(
    private val context: Context,
    private val commonViewModel: DomikViewModel,
    private val flagRepository: FlagResolverChain,
    private val loginProperties: LoginProperties,
    private val statefulReporter: DomikStatefulReporter,
    private val masterAccounts: MasterAccounts,
    private val eventReporter: AuthAnalyticsReporter2,
    private val appLocaleInfo: AppLocaleInfo,
) {

    private val authRouter = AuthRouter(commonViewModel)

    private val regRouter = DomikRouter(commonViewModel, flagRepository)

    /**
     * The first screen. The checks run in a fixed order and the first match wins: a social provider to start with,
     * what the caller knows of the user for a turbo sign-in (ahead of a relogin, as the web sign-in orders it),
     * a relogin of the selected account, an account already chosen (the wizard ends with it, or first completes its
     * registration where the filter does not take its kind), an account the login
     * properties select, registration only, credentials to sign in with, the accounts on the device, the identifier.
     */
    fun start(extras: Bundle, accounts: List<MasterAccount>, socialConfiguration: SocialConfiguration?) {
        val isRelogin = extras.getBoolean(KEY_IS_RELOGIN, false)
        val isAccountChangingAllowed = extras.getBoolean(KEY_IS_ACCOUNT_CHANGING_ALLOWED, true)
        val selectedAccount: MasterAccount? = extras.getParcelable(KEY_CURRENT_ACCOUNT)
        val selectedUid = loginProperties.selectedUid

        when {
            socialConfiguration != null -> startSocialAuth(false, socialConfiguration, true, null)
            loginProperties.turboAuthParams != null -> post(
                FragmentRoute({ TurboAuthFragment.newInstance(DomikTrack.create(loginProperties)) }, TurboAuthFragment::class.java.name, false)
            )
            isRelogin -> showRelogin(selectedAccount, isAccountChangingAllowed, false, true)
            // An account the login properties' filter does not take (lite, social) completes its registration first.
            selectedAccount != null && SocialLoginHelper.shouldShowSocialAuth(loginProperties, flagRepository, selectedAccount) ->
                startSocialRegistration(SocialRegTrack.create(loginProperties, selectedAccount, null, null, false, null))
            selectedAccount != null -> finishWithResult(DomikResult.create(selectedAccount, null, AuthMethod.CAROUSEL))
            selectedUid != null -> {
                val account = accounts.firstOrNull { it.uid == selectedUid }
                if (account != null) showRelogin(account, isAccountChangingAllowed, false, true) else showIdentifier(false)
            }
            loginProperties.isRegistrationOnly -> startRegistrationTrack(
                RegTrack.fromDomikTrack(DomikTrack.create(loginProperties), RegTrack.RegOrigin.REGISTRATION),
                false
            )
            loginProperties.userCredentials != null -> {
                val credentials = loginProperties.userCredentials
                val track = DomikTrack.create(loginProperties).withLogin(credentials.login).withPassword(credentials.password)
                post(FragmentRoute({ IdentifierFragment.createWithError(track, null) }, IdentifierFragment.getTag(), false))
            }
            !loginProperties.isAdditionOnly && accounts.isNotEmpty() -> showAccountChooser(null)
            else -> showIdentifier(false)
        }
    }

    /** The identifier (login) screen on a fresh track. */
    fun showIdentifier(addToBackStack: Boolean) {
        val track = DomikTrack.create(loginProperties)
        post(FragmentRoute({ IdentifierFragment.createWithError(track, null) }, IdentifierFragment.getTag(), addToBackStack))
    }

    /** The accounts on the device to pick from; [uidForRelogin] is the account the user is leaving. */
    fun showAccountChooser(uidForRelogin: PassportUid?) {
        val accounts = masterAccounts.accounts.filter { uidForRelogin == null || it.uid != uidForRelogin }
        if (accounts.isEmpty()) {
            showIdentifier(true)
        } else {
            post(
                FragmentRoute(
                    { AccountSelectorFragment2.create(loginProperties, accounts) },
                    AccountSelectorFragment2.CLASS_NAME,
                    uidForRelogin != null
                )
            )
        }
    }

    /**
     * Signs [masterAccount] in again: a social account goes back to its provider, any other to the relogin screen
     * with its login. Without an account, the login of the login properties (or the identifier) is used.
     */
    fun showRelogin(
        masterAccount: MasterAccount?,
        isAccountChangingAllowed: Boolean,
        addToBackStack: Boolean,
        isRelogin: Boolean,
    ) {
        if (masterAccount == null) {
            val login = loginProperties.login
            if (login.isNullOrEmpty()) {
                showIdentifier(addToBackStack)
            } else {
                val track = DomikTrack.create(loginProperties).withSelectedLogin(login, isRelogin)
                post(FragmentRoute({ ReloginFragment.newInstance(track, isAccountChangingAllowed) }, ReloginFragment.TAG, addToBackStack))
            }
            return
        }
        val socialConfiguration = SocialConfiguration.fromMasterAccount(masterAccount)
        if (socialConfiguration != null) {
            startSocialAuth(addToBackStack, socialConfiguration, true, masterAccount)
            return
        }
        val track = DomikTrack.create(loginProperties)
            .withSelectedLogin(masterAccount.login, isRelogin)
            .withMasterAccount(masterAccount)
            .withUid(masterAccount.uid)
        post(FragmentRoute({ ReloginFragment.newInstance(track, isAccountChangingAllowed) }, ReloginFragment.TAG, addToBackStack))
    }

    /** The provider's sign-in; [useNative] lets it use the provider's app, [suggestedAccount] is the account to renew. */
    fun startSocialAuth(
        addToBackStack: Boolean,
        socialConfiguration: SocialConfiguration,
        useNative: Boolean,
        suggestedAccount: MasterAccount?,
    ) {
        val track = DomikTrack.create(loginProperties)
        post(
            FragmentRoute(
                { SocialAuthFragment.newInstance(track, socialConfiguration, useNative, suggestedAccount) },
                SocialAuthFragment.TAG,
                addToBackStack
            )
        )
    }

    /** The backend asks for its web page ([externalUrl]): the host opens it. */
    fun startNativeAuth(externalUrl: String?) {
        if (externalUrl != null) commonViewModel.uriLiveData.postValue(Uri.parse(externalUrl))
    }

    /** SAML SSO signs in on the organisation's page [uri]: the host opens it. */
    fun startSamlSso(showLoginButton: Boolean, uri: Uri) {
        commonViewModel.booleanLiveData.postValue(showLoginButton)
        commonViewModel.uriLiveData.postValue(uri)
    }

    /** Goes on with the sign-in of [track]: the password page. */
    fun proceedToAuth(track: DomikTrack, addToBackStack: Boolean = true) {
        authRouter.showPassword(track, addToBackStack)
    }

    /** Goes on with the track of an account that signs in without a password (social, lite). */
    fun loginWithTrack(addToBackStack: Boolean, track: DomikTrack) {
        val socialConfiguration = SocialConfiguration.fromMasterAccount(track.masterAccount)
        if (socialConfiguration != null) {
            startSocialAuth(addToBackStack, socialConfiguration, true, track.masterAccount)
        } else {
            proceedToAuth(track, addToBackStack)
        }
    }

    fun startLite(track: LiteTrack) {
        authRouter.showLite(track)
    }

    /** Lite (password-less) registration from the sign-in track. */
    fun startLiteRegistration(track: DomikTrack) {
        post(FragmentRoute({ LiteAccountRegistrationFragment.newInstance(track) }, LiteAccountRegistrationFragment::class.java.name, true))
    }

    fun goToLiteRegistration(regTrack: RegTrack) {
        startLiteRegistration(regTrack.toAuthTrack())
    }

    /** Registration from its first step, the phone number page. */
    fun showRegistrationFromTrack(regTrack: RegTrack) {
        startRegistrationTrack(regTrack, true)
    }

    fun startRegistrationTrack(regTrack: RegTrack, addToBackStack: Boolean) {
        post(FragmentRoute({ PhoneNumberFragment.newInstance(regTrack) }, PhoneNumberFragment.TAG, addToBackStack))
    }

    /** The phone is confirmed: the name (username) step, or, for neophonish, the legal step. */
    fun goAfterPhoneConfirmed(regTrack: RegTrack, addToBackStack: Boolean) {
        if (regTrack.isNeoPhonish) {
            post(regRouter.createNeoPhonishLegalScreen(regTrack))
        } else {
            regRouter.showUsernameScreen(regTrack, addToBackStack)
        }
    }

    fun showSmsConfirmation(regTrack: RegTrack, result: PhoneConfirmationResult, addToBackStack: Boolean) {
        regRouter.showSmsDialog(regTrack, result, addToBackStack)
    }

    fun showCallConfirmation(regTrack: RegTrack, result: PhoneConfirmationResult) {
        post(regRouter.createCallScreen(regTrack, result))
    }

    /** A portal (full) registration instead of the phone one. */
    fun showPortalAuth(addToBackStack: Boolean) {
        val regTrack = RegTrack.fromDomikTrack(DomikTrack.create(loginProperties), RegTrack.RegOrigin.REGISTRATION)
        val route = regRouter.createChooseLoginScreen(regTrack)
        post(if (addToBackStack) route else FragmentRoute({ DomikRouter.createChooseLoginFragment(regTrack) }, route.tag, false))
    }

    /**
     * A suggested account was picked: a social one goes to its provider; otherwise [instantAuth] when it may sign in
     * at once, [fullAuth] when it signs in with its password, [authNotAllowed] when it may not sign in here.
     */
    fun handleSuggestedAccount(
        regTrack: RegTrack,
        suggestedAccount: AccountSuggestResult.SuggestedAccount,
        instantAuth: () -> Unit,
        authNotAllowed: () -> Unit,
        fullAuth: (RegTrack) -> Unit,
    ) {
        val socialConfiguration = suggestedAccount.socialProvider?.let(::socialConfigurationOf)
        when {
            socialConfiguration != null -> startSocialAuth(true, socialConfiguration, true, null)
            suggestedAccount.authFlows.contains(AccountSuggestResult.AuthFlow.INSTANT) -> instantAuth()
            suggestedAccount.authFlows.contains(AccountSuggestResult.AuthFlow.FULL) -> fullAuth(regTrack)
            else -> authNotAllowed()
        }
    }

    /** A failure the current screen cannot handle: it is reported and the wizard starts over. */
    fun handleEventError(eventError: EventError) {
        statefulReporter.reportEventError(eventError)
        showIdentifier(false)
    }

    // --- bind phone

    fun startBindPhoneSms(params: BindPhoneAuthParams, result: PhoneConfirmationResult) {
        post(FragmentRoute({ BindPhoneSmsFragment.newInstance(params, result) }, BindPhoneSmsFragment::class.java.name, true))
    }

    /** The phone is bound (or the step is done): the wizard ends with the account of the track. */
    fun proceedBindPhoneResult(params: BindPhoneAuthParams) {
        finishWithResult(params.domikResult)
    }

    /** The bind-phone step again, from its first page. */
    fun continueBindPhone(params: BindPhoneAuthParams) {
        post(FragmentRoute({ BindPhoneNumberFragment.newInstance(params) }, BindPhoneNumberFragment::class.java.name, false))
    }

    // --- social registration

    /** The social registration of [track] starts on its first step. */
    private fun startSocialRegistration(track: SocialRegTrack) {
        post(FragmentRoute({ SocialRegStartFragment.newInstance(track) }, SocialRegStartFragment.tag, false))
    }

    /** The user skips the registration of [track] (its steps' skip): the wizard ends with the account as it is. */
    fun navigateTo(track: SocialRegTrack) {
        finishSocialAuth(track, DomikResult.create(track.requireMasterAccount(), null, AuthMethod.EMPTY))
    }

    fun finishSocialAuth(track: SocialRegTrack, domikResult: DomikResult) {
        finishTrack(track, domikResult, true)
    }

    // --- the end of the wizard

    fun finishAuthResult(track: DomikTrack, domikResult: DomikResult) {
        finishAuthTrack(track, domikResult, true)
    }

    fun finishAuthByCookie(track: DomikTrack, domikResult: DomikResult) {
        finishAuthTrack(track, domikResult, false)
    }

    /**
     * A signed-in account: with a password the host may save (the track's, when [withPassword]) it goes out on
     * [DomikViewModel.resultLiveData], otherwise the wizard ends with it.
     */
    fun finishAuthTrack(track: DomikTrack, domikResult: DomikResult, withPassword: Boolean) {
        val password = track.password
        if (withPassword && password != null) {
            commonViewModel.resultLiveData.postValue(android.util.Pair(DomikResultWithPassword(domikResult, password), track))
        } else {
            finishTrack(track, domikResult, true)
        }
    }

    /** A signed-in account of the lite flow; [start] is true when the user started the lite sign-in here. */
    fun finishLiteAuth(track: LiteTrack, domikResult: DomikResult, start: Boolean) {
        finishTrack(track, domikResult, start)
    }

    /**
     * The account of a finished track. When the login properties ask to bind a phone to it, the bind-phone step
     * comes first ([bindPhone]); otherwise the wizard ends with it.
     */
    fun finishTrack(track: BaseTrack?, domikResult: DomikResult, bindPhone: Boolean) {
        if (bindPhone && loginProperties.bindPhoneProperties != null && track !is BindPhoneAuthParams) {
            continueBindPhone(BindPhoneAuthParams.create(loginProperties, domikResult, false))
        } else {
            finishWithResult(domikResult)
        }
    }

    fun finishRegistration(regTrack: RegTrack, domikResult: DomikResult) {
        finishTrack(regTrack, domikResult, true)
    }

    fun finishRegistrationTrack(regTrack: RegTrack, domikResult: DomikResult) {
        finishRegistration(regTrack, domikResult)
    }

    fun finishRegistrationWithMasterAccount(regTrack: RegTrack, domikResult: DomikResult) {
        finishRegistration(regTrack, domikResult)
    }

    fun onPhonishAuthSuccess(regTrack: RegTrack, domikResult: DomikResult) {
        finishRegistration(regTrack, domikResult)
    }

    fun onNeoPhonishAuthSuccess(regTrack: RegTrack, domikResult: DomikResult) {
        finishRegistration(regTrack, domikResult)
    }

    fun onNeoPhonishRegSuccess(regTrack: RegTrack, domikResult: DomikResult) {
        finishRegistration(regTrack, domikResult)
    }

    /** The wizard ends with [domikResult]. */
    fun finishWithResult(domikResult: DomikResult) {
        commonViewModel.eventLiveData.postValue(domikResult)
    }

    /** The account Smart Lock saved (or failed to save) the password of: the wizard ends with it. */
    fun finishWithResult(result: DomikResultWithPassword, track: DomikTrack) {
        finishTrack(track, result.domikResult, true)
    }

    /** The social sign-in of a suggested account's provider; a mail provider gives null (it signs in by login). */
    private fun socialConfigurationOf(provider: PassportAccountUid): SocialConfiguration? = when (provider) {
        PassportAccountUid.SOCIAL_VKONTAKTE -> SocialConfiguration.createVkontakte()
        PassportAccountUid.SOCIAL_FACEBOOK -> SocialConfiguration.createFacebook()
        PassportAccountUid.SOCIAL_TWITTER -> SocialConfiguration.createTwitter()
        PassportAccountUid.SOCIAL_ODNOKLASSNIKI -> SocialConfiguration.createOdnoklassniki()
        PassportAccountUid.SOCIAL_MAILRU -> SocialConfiguration.createSocialMailRu()
        PassportAccountUid.SOCIAL_GOOGLE -> SocialConfiguration.createGoogle()
        else -> null
    }

    private fun post(route: FragmentRoute) {
        commonViewModel.progress.postValue(route)
    }

    companion object {
        private const val KEY_IS_RELOGIN = "is_relogin"
        private const val KEY_IS_ACCOUNT_CHANGING_ALLOWED = "is_account_changing_allowed"
        private const val KEY_CURRENT_ACCOUNT = "current_account"
    }
}
