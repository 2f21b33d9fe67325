/*
 * Routes the registration flow between screens. Each public method builds a FragmentScreen whose
 * createScreen lambda makes the fragment through a private companion factory, then hands it to
 * commonViewModel.screenRouter via showScreen. Decision methods look at the track type, the kinds
 * and count of account suggestions, feature flags and whether the login filter accepts lite
 * accounts. They then either show a screen or invoke a callback supplied by the caller. Back-stack
 * placement is set per route through addBack or, for the result dialog, a pop-back parent.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.yandex.passport.internal.ui.base.FragmentScreen
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.RegistrationTrack

/**
 * Keeps no mutable state; the view model and the flag resolver are its only collaborators.
 */
internal class RegistrationRouter(
    val commonViewModel: CommonViewModel,
    private val flagRepository: ExperimentFlagResolver
) {

    /**
     * Shows AccountNotFoundFragment, built by createLoginRestoreFragment and tagged with that
     * fragment's class name.
     */
    fun openSocialRegistration(regTrack: RegistrationTrack, addToBackStack: Boolean = true) {
        showScreen(buildSocialRegistrationRoute(regTrack, addToBackStack))
    }

    fun showRegistration(regTrack: RegistrationTrack, addToBackStack: Boolean = true) {
        showScreen(buildRegistrationRoute(regTrack, addToBackStack))
    }

    /**
     * Unlike the other show methods, addToBackStack defaults to false here; when true it attaches
     * a pop-back parent to the route, while the route's own addBack is always true.
     */
    fun showResultDialog(regTrack: RegistrationTrack, result: PhoneConfirmation, addToBackStack: Boolean = false) {
        val route = buildRegResultRoute(regTrack, result)
        if (addToBackStack) route.parent = FragmentScreen.createPopBack()
        showScreen(route)
    }

    /**
     * The lite screen gets a new AuthTrack made from the registration's login properties, with
     * LITE as its source and the same social flag.
     */
    fun openLiteAuthScreen(regTrack: RegistrationTrack) {
        showScreen(buildLiteAuthRoute(regTrack))
    }

    /**
     * Chooses a path when no suggestion can be used. Neo-phonish wins when it is suggested,
     * allowed and the filter accepts lite accounts; a track with a phone then registers at once,
     * and one without sees the not-allowed screen. Otherwise a portal suggestion leads to the
     * auth-or-neo screen, and with neither the callback runs.
     */
    fun routeRegistrationFallback(
        currentTrack: RegistrationTrack,
        accountSuggestions: AccountSuggestResult,
        registerNeoPhonishInteraction: RegisterNeoPhonishInteraction,
        regNotAllowedCallback: () -> Unit
    ) {
        val restorationAvailable = accountSuggestions.kinds.contains(AccountSuggestResult.Kind.PORTAL)
        val neoPhonishAvailable = accountSuggestions.kinds.contains(AccountSuggestResult.Kind.NEO_PHONISH)
        val canReturnToAuth = currentTrack.type.isRestoreFlow.not()
        // Allowed when the flag is on, or in any restore flow, where canReturnToAuth is false.
        // Example: flag off in a normal flow gives false, so neo-phonish is skipped even if
        // suggested.
        val neoPhonishAllowed =
            flagRepository.resolve(FeatureFlags.turnNeophonishRegOn) || canReturnToAuth.not()
        // Lite permission means the login filter accepts LITE accounts.
        val hasLitePermissions = currentTrack.loginProperties.filter.accepts(AccountType.LITE)

        if (neoPhonishAvailable && neoPhonishAllowed && hasLitePermissions) {
            when {
                currentTrack.hasPhone -> registerNeoPhonishInteraction.register(currentTrack)
                else -> showScreen(buildNotAllowedRoute(currentTrack))
            }
        } else if (restorationAvailable) {
            showScreen(buildAuthOrNeoRoute(currentTrack))
        } else {
            regNotAllowedCallback()
        }
    }

    fun routeAccountSuggestions(
        regTrack: RegistrationTrack,
        accountSuggestions: AccountSuggestResult,
        registerNeoPhonishInteraction: RegisterNeoPhonishInteraction,
        onAuthRequired: (RegistrationTrack, String) -> Unit,
        regNotAllowedCallback: () -> Unit,
        addToBackStack: Boolean = true
    ) {
        when (regTrack.type) {

            RegistrationTrack.Type.REGISTRATION, RegistrationTrack.Type.REGISTRATION_ACCOUNT_NOT_FOUND,
            RegistrationTrack.Type.TURBO_AUTH_REG, RegistrationTrack.Type.TURBO_AUTH_AUTH -> {
                // Auto-auth needs exactly one suggestion marked auto-auth; two auto-auth
                // suggestions still show the list.
                val isAutoAuth = accountSuggestions.suggestions.size == 1 &&
                        accountSuggestions.suggestions[0].isAutoAuth
                when {
                    isAutoAuth -> {
                        onAuthRequired(regTrack, accountSuggestions.suggestions[0].account)
                    }
                    // Reached with one non-auto suggestion or with several of any kind.
                    accountSuggestions.suggestions.isNotEmpty() -> {
                        showScreen(buildSuggestionsRoute(regTrack, accountSuggestions, addToBackStack))
                    }
                    else -> {
                        // Only an empty list reaches the fallback.
                        routeRegistrationFallback(
                            regTrack, accountSuggestions, registerNeoPhonishInteraction, regNotAllowedCallback
                        )
                    }
                }
            }

            RegistrationTrack.Type.LOGIN_RESTORE -> {
                // Login restore always shows the list, even an empty one, and ignores the caller's
                // addToBackStack.
                showScreen(buildSuggestionsRoute(regTrack, accountSuggestions, addToBackStack = true))
            }

            RegistrationTrack.Type.NEOPHONISH_RESTORE, RegistrationTrack.Type.NEOPHONISH_RESTORE_PASSWORD -> {
                // Same single-suggestion auto-auth rule, but an empty list still shows the
                // suggestions screen rather than the fallback.
                val autoAuth = accountSuggestions.suggestions.size == 1 &&
                        accountSuggestions.suggestions[0].isAutoAuth
                if (autoAuth) {
                    onAuthRequired(regTrack, accountSuggestions.suggestions[0].account)
                } else {
                    showScreen(buildSuggestionsRoute(regTrack, accountSuggestions, addToBackStack = true))
                }
            }
        }
    }

    /**
     * Suggestions are never shown in restore flows.
     */
    fun canShowSuggestions(
        currentTrack: RegistrationTrack,
        accountSuggestions: AccountSuggestResult
    ): Boolean {
        val portalAvailable = accountSuggestions.kinds.contains(AccountSuggestResult.Kind.PORTAL)
        val neoPhonishAvailable = accountSuggestions.kinds.contains(AccountSuggestResult.Kind.NEO_PHONISH)

        val isNeophonishReg = flagRepository.resolve(FeatureFlags.turnNeophonishRegOn)
        // True when the filter rejects LITE, so its negation below means lite accounts are
        // accepted.
        val isNonLiteAccount = currentTrack.loginProperties.filter.accepts(AccountType.LITE).not()

        // The restore check comes first, so the neo-phonish branch needs the flag and, unlike the
        // fallback, has no restore-flow allowance; a portal kind alone also gives true.
        return when {
            currentTrack.type.isRestoreFlow -> false
            neoPhonishAvailable && isNeophonishReg && !isNonLiteAccount -> true
            portalAvailable -> true
            else -> false
        }
    }

    /**
     * Show route
     */
    private fun showScreen(fragmentScreen: FragmentScreen) {
        // Every route in this class reaches the screen router through here.
        commonViewModel.screenRouter.show(fragmentScreen)
    }

    /**
     * Uses the dialog animation and the SmsConfirmationFragment tag; back-stack placement is left
     * to the caller.
     */
    fun showDialog(regTrack: RegistrationTrack, result: PhoneConfirmation, addToBackStack: Boolean) {
        showScreen(buildDialogRoute(regTrack, result, addToBackStack))
    }

    /**
     * Built inline rather than through a builder, and always added to the back stack.
     */
    fun showDialogResult(track: RegistrationTrack, result: PhoneConfirmation) {
        showScreen(
            FragmentScreen(
                createScreen = { createDialogResultFragment(track, result) },
                screenTag = DialogResultFragment.TAG,
                addBack = true
            )
        )
    }

    /**
     * Shows ChoosePasswordFragment, tagged with its CLASS_NAME and always added to the back stack.
     */
    fun openAccountNotFound(regTrack: RegistrationTrack) {
        showScreen(
            FragmentScreen(
                createScreen = { createAccountNotFoundFragment(regTrack) },
                screenTag = ChoosePasswordFragment.CLASS_NAME,
                addBack = true
            )
        )
    }

    /**
     * addBack follows the caller, which defaults to true in showRegistration.
     */
    private fun buildRegistrationRoute(
        regTrack: RegistrationTrack,
        addToBackStack: Boolean
    ): FragmentScreen = FragmentScreen(
        createScreen = { createRegistrationFragment(regTrack) },
        screenTag = RegistrationFragment.TAG,
        addBack = addToBackStack
    )

    private fun buildSuggestionsRoute(
        regTrack: RegistrationTrack,
        suggestedAccounts: AccountSuggestResult,
        addToBackStack: Boolean = true
    ): FragmentScreen = FragmentScreen(
        createScreen = { createAccountSuggestionsFragment(regTrack, suggestedAccounts) },
        screenTag = AccountSuggestionsFragment.TAG,
        addBack = addToBackStack
    )

    private fun buildRegResultRoute(regTrack: RegistrationTrack, result: PhoneConfirmation): FragmentScreen =
        FragmentScreen(
            createScreen = { createRegResultFragment(regTrack, result) },
            screenTag = RegResultFragment.TAG,
            addBack = true
        )

    private fun buildNeoPhonishRoute(
        regTrack: RegistrationTrack
    ): FragmentScreen =
        FragmentScreen(
            createScreen = { createNeoPhonishFragment(regTrack) },
            screenTag = NeoPhonishFragment.TAG,
            addBack = true
        )

    /**
     * With the portal registration flag off and a phone on the track, the password-creation screen
     * is shown; otherwise NeoPhonishFragment. For example, with the flag on it is
     * NeoPhonishFragment whether or not there is a phone.
     */
    private fun buildAuthOrNeoRoute(regTrack: RegistrationTrack): FragmentScreen {
        return if (!flagRepository.resolve(FeatureFlags.portalRegistrationFlow) &&
            regTrack.hasPhone
        ) {
            buildNeoPhonishDialogRoute(regTrack)
        } else {
            buildNeoPhonishRoute(regTrack)
        }
    }

    /**
     * addBack is false, unlike most routes here.
     */
    private fun buildNotAllowedRoute(regTrack: RegistrationTrack): FragmentScreen =
        FragmentScreen(
            createScreen = { createNotAllowedFragment(regTrack) },
            screenTag = NotAllowedFragment.TAG,
            addBack = false
        )

    /**
     * Defaults to adding the screen to the back stack.
     */
    private fun buildSocialRegistrationRoute(
        regTrack: RegistrationTrack,
        addToBackStack: Boolean = true
    ): FragmentScreen = FragmentScreen(
        createScreen = { createLoginRestoreFragment(regTrack) },
        screenTag = AccountNotFoundFragment::class.java.name,
        addBack = addToBackStack
    )

    private fun buildLiteAuthRoute(
        regTrack: RegistrationTrack
    ): FragmentScreen {
        val liteTrack = AuthTrack.create(regTrack.loginProperties)
            .withSource(AuthSource.LITE)
            .withSocial(regTrack.isSocial)
        return FragmentScreen(
            createScreen = { createAuthFragment(liteTrack) },
            screenTag = AuthFragment.TAG,
            addBack = true
        )
    }

    /**
     * Shows PasswordCreationFragment on the neo-phonish path when the track has a phone.
     */
    private fun buildNeoPhonishDialogRoute(regTrack: RegistrationTrack): FragmentScreen =
        FragmentScreen(
            createScreen = { createAuthorizationFragment(regTrack) },
            screenTag = PasswordCreationFragment.TAG,
            addBack = true
        )

    private fun buildDialogRoute(
        regTrack: RegistrationTrack,
        result: PhoneConfirmation,
        addToBackStack: Boolean
    ): FragmentScreen =
        FragmentScreen(
            createScreen = { createTrackResultFragment(regTrack, result) },
            screenTag = SmsConfirmationFragment.TAG,
            addBack = addToBackStack,
            animation = FragmentScreen.ScreenAnimation.DIALOG
        )

    /**
     * Private factories, each wrapping a fragment's newInstance with the track and, for the result
     * screens, the confirmation result.
     */
    companion object {

        private fun createRegistrationFragment(regTrack: RegistrationTrack): Fragment =
            RegistrationFragment.newInstance(regTrack)

        private fun createNeoPhonishFragment(regTrack: RegistrationTrack): Fragment =
            NeoPhonishFragment.newInstance(regTrack)

        private fun createAccountNotFoundFragment(regTrack: RegistrationTrack): Fragment =
            ChoosePasswordFragment.newInstance(regTrack)

        private fun createLoginRestoreFragment(regTrack: RegistrationTrack): Fragment =
            AccountNotFoundFragment.newInstance(regTrack)

        private fun createTrackResultFragment(regTrack: RegistrationTrack, result: PhoneConfirmation): Fragment =
            SmsConfirmationFragment.newInstance(regTrack, result)

        private fun createNotAllowedFragment(regTrack: RegistrationTrack): Fragment =
            NotAllowedFragment.newInstance(regTrack)

        private fun createDialogResultFragment(track: RegistrationTrack, result: PhoneConfirmation): Fragment =
            DialogResultFragment.newInstance(track, result)

        private fun createAccountSuggestionsFragment(
            regTrack: RegistrationTrack,
            suggestedAccounts: AccountSuggestResult
        ): Fragment = AccountSuggestionsFragment.newInstance(regTrack, suggestedAccounts)

        private fun createAuthFragment(authTrack: AuthTrack): Fragment = AuthFragment.newInstance(authTrack)

        private fun createAuthorizationFragment(regTrack: RegistrationTrack): Fragment =
            PasswordCreationFragment.newInstance(regTrack)

        private fun createRegResultFragment(regTrack: RegistrationTrack, result: PhoneConfirmation): Fragment =
            RegResultFragment.newInstance(regTrack, result)
    }
}
