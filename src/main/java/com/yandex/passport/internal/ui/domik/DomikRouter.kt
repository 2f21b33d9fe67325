/*
 * Decides which registration or login screen comes next in the sign-in flow and hands it to a
 * shared view model as a FragmentRoute. The decision methods weigh the account-suggestion
 * response, the track's registration origin, its account-type filter and feature flags read from
 * the resolver chain. Each route wraps a fragment factory lambda, a tag, a back-stack choice and
 * sometimes a dialog type, and the show methods post such routes to the view model's progress
 * value. The lambdas call the companion's static factories, so a fragment is built only when its
 * route's lambda is invoked.
 */
package com.yandex.passport.internal.ui.domik

import androidx.fragment.app.Fragment
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.interaction.RegistrationInteraction
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.network.response.AccountSuggestResult.SuggestionType
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.base.FragmentRoute
import com.yandex.passport.internal.ui.base.FragmentRoute.Type
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin.LOGIN_RESTORE
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin.NEOPHONISH_RESTORE
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin.NEOPHONISH_RESTORE_PASSWORD
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin.REGISTRATION
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin.REGISTRATION_ACCOUNT_NOT_FOUND
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin.TURBO_AUTH_AUTH
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin.TURBO_AUTH_REG
import com.yandex.passport.internal.ui.domik.accountnotfound.AccountNotFoundFragment
import com.yandex.passport.internal.ui.domik.call.CallFragment
import com.yandex.passport.internal.ui.domik.chooselogin.ChooseLoginFragment
import com.yandex.passport.internal.ui.domik.choosepassword.ChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.lite.LiteAccountRegistrationFragment
import com.yandex.passport.internal.ui.domik.neophonishlegal.NeoPhonishLegalFragment
import com.yandex.passport.internal.ui.domik.password_creation.PasswordCreationFragment
import com.yandex.passport.internal.ui.domik.sms.SmsFragment
import com.yandex.passport.internal.ui.domik.sms.neophonishauth.NeoPhonishAuthFragment
import com.yandex.passport.internal.ui.domik.suggestions.AccountSuggestionsFragment
import com.yandex.passport.internal.ui.domik.username.UsernameFragment

/**
 * Keeps no mutable state of its own: every route goes to the view model, and flags are resolved on
 * each call, so a flag change takes effect on the next decision.
 */
class DomikRouter(
    private val commonViewModel: DomikViewModel,
    private val flagRepository: FlagResolverChain
) {
    /**
     * The caller picks the back-stack value; showUsernameScreen posts this same route with a
     * default of true.
     */
    fun createUsernameScreen(regTrack: RegTrack, addToBackStack: Boolean): FragmentRoute {
        return FragmentRoute(
            { createUsernameFragment(regTrack) },
            UsernameFragment.TAG,
            addToBackStack
        )
    }

    /**
     * Returns false for a restricted origin before anything else is checked. Otherwise it returns
     * true when the types include PORTAL, or when they include NEO_PHONISH, the
     * neophonish-registration flag resolves true and the filter includes LITE. Example:
     * unrestricted origin, types {NEO_PHONISH}, flag on and a filter without LITE gives false;
     * adding LITE to the filter gives true.
     */
    fun shouldSuggestAccounts(currentTrack: RegTrack, accountSuggestions: AccountSuggestResult): Boolean {
        val portalSuggestion = accountSuggestions.suggestionTypes.contains(SuggestionType.PORTAL)
        val neophonishSuggestions = accountSuggestions.suggestionTypes.contains(SuggestionType.NEO_PHONISH)

        val neoPhonishRegResolveResult = flagRepository.resolve(FeatureFlags.turnNeophonishRegOn)

        val liteRegistration = currentTrack.properties.filter.includes(AccountType.LITE)

        // registrationAllowed is only the negation of liteRegistration, so !registrationAllowed
        // below means the filter includes LITE.
        val registrationAllowed = !liteRegistration
        val pushSuggestionAllowed = currentTrack.regOrigin.isRestricted()

        if (pushSuggestionAllowed) {
            return false
        }

        // && binds tighter than ||, so a PORTAL suggestion on its own is enough, whatever the flag
        // and filter say.
        if (neophonishSuggestions && neoPhonishRegResolveResult && !registrationAllowed || portalSuggestion) {
            return true
        }

        return false
    }

    fun showChoosePasswordScreen(regTrack: RegTrack) {
        commonViewModel.progress.postValue(FragmentRoute(
            { createChoosePasswordFragment(regTrack) },
            ChoosePasswordFragment.TAG,
            true
        ))
    }

    /**
     * Routes the suggestion response by origin. For the four registration and turbo origins, an
     * empty account list falls back to routeWithoutSuggestions. The restore origins show the
     * suggestions screen even when the list is empty, unless they can authorize directly. Only the
     * first group passes addToBackStack on; the others get the screen's default of true. The when
     * is a statement, so an origin it does not list posts nothing and calls no callback.
     */
    internal fun handleAccountSuggestions(
        regTrack: RegTrack,
        accountSuggestions: AccountSuggestResult,
        registerNeoPhonishInteraction: RegistrationInteraction,
        onAuthRequired: (RegTrack, String) -> Unit,
        regNotAllowedCallback: () -> Unit,
        addToBackStack: Boolean = true
    ) {
        when (regTrack.regOrigin) {
            REGISTRATION,
            REGISTRATION_ACCOUNT_NOT_FOUND,
            TURBO_AUTH_REG,
            TURBO_AUTH_AUTH -> {

                // Exactly one account that canAuthorize skips the list and goes straight to
                // authorization with that login; two authorizable accounts still show the list.
                if (accountSuggestions.accounts.size == 1 &&
                    accountSuggestions.accounts[0].canAuthorize
                ) {
                    onAuthRequired(regTrack, accountSuggestions.accounts[0].login)
                } else if (!accountSuggestions.accounts.isEmpty()) {
                    commonViewModel.progress.postValue(
                        createSuggestedAccountsScreen(regTrack, accountSuggestions, addToBackStack)
                    )
                } else {
                    routeWithoutSuggestions(regTrack, accountSuggestions, registerNeoPhonishInteraction, regNotAllowedCallback)
                }
            }
            // LOGIN_RESTORE never authorizes automatically, even when there is a single
            // authorizable account.
            LOGIN_RESTORE -> commonViewModel.progress.postValue(
                createSuggestedAccountsScreen(regTrack, accountSuggestions)
            )
            NEOPHONISH_RESTORE, NEOPHONISH_RESTORE_PASSWORD ->
                when {
                    accountSuggestions.accounts.size == 1 && accountSuggestions.accounts[0].canAuthorize ->
                        onAuthRequired(regTrack, accountSuggestions.accounts[0].login)
                    else -> commonViewModel.progress.postValue(
                        createSuggestedAccountsScreen(regTrack, accountSuggestions)
                    )
                }
        }
    }

    /**
     * Picks a path when no suggestion list is shown. Unlike shouldSuggestAccounts, a restricted
     * origin here enables neophonish registration instead of blocking it. The neophonish branch
     * needs a NEO_PHONISH type, the flag or a restricted origin, and LITE in the filter. Example:
     * flag off, restricted origin, a LITE filter and types {NEO_PHONISH, PORTAL} take the
     * neophonish branch; the same input with an unrestricted origin drops to the PORTAL branch.
     * When neither branch matches, regNotAllowedCallback is the only outcome.
     */
    internal fun routeWithoutSuggestions(
        currentTrack: RegTrack,
        accountSuggestions: AccountSuggestResult,
        registerNeoPhonishInteraction: RegistrationInteraction,
        regNotAllowedCallback: () -> Unit
    ) {
        val portalSuggestion = accountSuggestions.suggestionTypes.contains(SuggestionType.PORTAL)
        val neophonishSuggestions = accountSuggestions.suggestionTypes.contains(SuggestionType.NEO_PHONISH)

        val neoPhonishRegResolveResult = flagRepository.resolve(FeatureFlags.turnNeophonishRegOn)
        val pushSuggestionAllowed = currentTrack.regOrigin.isRestricted()

        val neoPhonishRegistrationAllowed = neoPhonishRegResolveResult || pushSuggestionAllowed
        val registrationAllowed = !currentTrack.properties.filter.includes(AccountType.LITE)

        if (neophonishSuggestions && neoPhonishRegistrationAllowed && !registrationAllowed) {
            // A track already marked neophonish registers at once through the interaction, with no
            // screen; any other track sees the legal screen first.
            if (currentTrack.isNeoPhonish) {
                registerNeoPhonishInteraction.register(currentTrack)
            } else {
                commonViewModel.progress.postValue(createNeoPhonishLegalScreen(currentTrack))
            }
        } else if (portalSuggestion) {
            // createRegistrationScreen makes the further choice between choosing a login and
            // creating a password.
            commonViewModel.progress.postValue(createRegistrationScreen(currentTrack))
        } else {
            regNotAllowedCallback()
        }
    }

    fun showAccountNotFoundScreen(regTrack: RegTrack, addToBackStack: Boolean = true) {
        commonViewModel.progress.postValue(FragmentRoute(
            { createAccountNotFoundFragment(regTrack) },
            AccountNotFoundFragment.TAG,
            addToBackStack
        ))
    }

    /**
     * Posts the route from createCallScreen, tagged for CallFragment and already built with back
     * stack on. addToBackStack only decides whether FragmentRoute.flags() are added to that route.
     */
    fun showSmsScreen(regTrack: RegTrack, result: PhoneConfirmationResult, addToBackStack: Boolean = false) {
        val route = createCallScreen(regTrack, result)
        if (addToBackStack) {
            route.addFlags(FragmentRoute.flags())
        }
        commonViewModel.progress.postValue(route)
    }

    fun showLiteScreen(regTrack: RegTrack) {
        commonViewModel.progress.postValue(createLiteScreen(regTrack))
    }

    /**
     * This route always goes on the back stack and carries the confirmation result into the
     * fragment.
     */
    fun showNeoPhonishAuthResult(
        track: RegTrack,
        result: PhoneConfirmationResult
    ) {
        commonViewModel.progress.postValue(FragmentRoute(
            { createNeoPhonishAuthFragment(track, result) },
            NeoPhonishAuthFragment.TAG,
            true
        ))
    }

    /**
     * Shows the SMS fragment as a dialog route. Unlike showSmsScreen, addToBackStack here goes
     * into the route itself.
     */
    fun showSmsDialog(regTrack: RegTrack, result: PhoneConfirmationResult, addToBackStack: Boolean) {
        val fragmentRoute = createSmsScreen(regTrack, result, addToBackStack)
        commonViewModel.progress.postValue(fragmentRoute)
    }

    fun showUsernameScreen(regTrack: RegTrack, addToBackStack: Boolean = true) {
        val screen = createUsernameScreen(regTrack, addToBackStack)
        commonViewModel.progress.postValue(screen)
    }

    /**
     * Defaults to the back stack; handleAccountSuggestions passes its own value here only for the
     * registration and turbo origins.
     */
    fun createSuggestedAccountsScreen(
        regTrack: RegTrack,
        suggestedAccounts: AccountSuggestResult,
        addToBackStack: Boolean = true
    ) = FragmentRoute(
        { createSuggestedAccountsFragment(regTrack, suggestedAccounts) },
        AccountSuggestionsFragment.TAG,
        addToBackStack
    )

    fun createCallScreen(
        regTrack: RegTrack,
        result: PhoneConfirmationResult
    ) = FragmentRoute(
        { createCallFragment(regTrack, result) },
        CallFragment.TAG,
        true
    )

    fun createChooseLoginScreen(regTrack: RegTrack) = FragmentRoute(
        { createChooseLoginFragment(regTrack) },
        ChooseLoginFragment.TAG,
        true
    )

    /**
     * Goes to choosing a login when the registrationLoginCreation flag is on or the track is not
     * neophonish. Only a neophonish track with the flag off goes to password creation. Example: a
     * neophonish track with the flag off gives PasswordCreationFragment; turning the flag on gives
     * ChooseLoginFragment.
     */
    fun createRegistrationScreen(regTrack: RegTrack): FragmentRoute {
        return if (flagRepository.resolve(FeatureFlags.registrationLoginCreation) ||
            !regTrack.isNeoPhonish) {
            createChooseLoginScreen(regTrack)
        } else {
            createPasswordCreationScreen(regTrack)
        }
    }

    /**
     * Built with back stack off, unlike the other registration screens here.
     */
    fun createNeoPhonishLegalScreen(regTrack: RegTrack) = FragmentRoute(
        { createNeoPhonishLegalFragment(regTrack) },
        NeoPhonishLegalFragment.TAG,
        false
    )

    /**
     * The new DomikTrack is built when this method runs, not inside the lambda, so it takes the
     * properties and uid as they are at this moment, with the account type set to LITE.
     */
    fun createLiteScreen(regTrack: RegTrack): FragmentRoute {
        val newTrack = DomikTrack.create(regTrack.properties)
            .withAccountInfo(AccountType.LITE)
            .withUid(regTrack.uid())

        return FragmentRoute(
            { createLiteFragment(newTrack) },
            LiteAccountRegistrationFragment.TAG,
            true
        )
    }

    fun createPasswordCreationScreen(regTrack: RegTrack): FragmentRoute {
        return FragmentRoute(
            { createPasswordCreationFragment(regTrack) },
            PasswordCreationFragment.TAG,
            true
        )
    }

    fun createSmsScreen(
        regTrack: RegTrack,
        result: PhoneConfirmationResult,
        addToBackStack: Boolean
    ): FragmentRoute {
        // SmsFragment.CLASS_NAME serves as the tag, and this is the only route here that passes a
        // Type, DIALOG.
        return FragmentRoute(
            { createSmsFragment(regTrack, result) },
            SmsFragment.CLASS_NAME,
            addToBackStack,
            Type.DIALOG
        )
    }

    /**
     * Passing false means no extra flags are added; the route's own back-stack value stays true,
     * as set in createCallScreen.
     */
    fun showSmsScreenWithoutBackStack(regTrack: RegTrack, result: PhoneConfirmationResult) {
        showSmsScreen(regTrack, result, false)
    }

    companion object {
        @JvmStatic
        fun createSmsFragment(regTrack: RegTrack, result: PhoneConfirmationResult): Fragment {
            return SmsFragment.create(regTrack, result)
        }
        @JvmStatic
        fun createUsernameFragment(regTrack: RegTrack): Fragment {
            return UsernameFragment.newInstance(regTrack)
        }
        @JvmStatic
        fun createChoosePasswordFragment(regTrack: RegTrack): Fragment {
            return ChoosePasswordFragment.newInstance(regTrack)
        }
        @JvmStatic
        fun createAccountNotFoundFragment(regTrack: RegTrack): Fragment {
            return AccountNotFoundFragment.create(regTrack)
        }
        @JvmStatic
        fun createNeoPhonishAuthFragment(track: RegTrack, result: PhoneConfirmationResult): Fragment {
            return NeoPhonishAuthFragment.createWithResult(track, result)
        }
        @JvmStatic
        fun createSuggestedAccountsFragment(
            regTrack: RegTrack,
            suggestedAccounts: AccountSuggestResult
        ): Fragment {
            return AccountSuggestionsFragment.newInstance(regTrack, suggestedAccounts)
        }
        @JvmStatic
        fun createCallFragment(
            regTrack: RegTrack,
            result: PhoneConfirmationResult
        ): Fragment {
            return CallFragment.newInstance(regTrack, result)
        }
        @JvmStatic
        fun createChooseLoginFragment(regTrack: RegTrack): Fragment {
            return ChooseLoginFragment.newInstance(regTrack)
        }
        @JvmStatic
        fun createNeoPhonishLegalFragment(
            regTrack: RegTrack
        ): Fragment {
            return NeoPhonishLegalFragment.create(regTrack)
        }
        @JvmStatic
        fun createLiteFragment(authTrack: DomikTrack): Fragment {
            return LiteAccountRegistrationFragment.newInstance(authTrack)
        }
        @JvmStatic
        fun createPasswordCreationFragment(
            regTrack: RegTrack
        ): Fragment {
            return PasswordCreationFragment.createForTrack(regTrack)
        }
    }
}
