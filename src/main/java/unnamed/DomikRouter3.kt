/*
 * Publishes navigation screens by assigning a FragmentScreen to commonViewModel.screen.value,
 * which is the only state this class touches. Each public show method calls a private create
 * method that fixes the screen's tag, back-stack flag and animation. The fragment itself is built
 * later, by the screen's factory lambda, through a companion helper that calls newInstance. Two
 * methods also give the screen a parent auth screen before publishing it. Screens whose create
 * method passes no animation take FragmentScreen's default.
 */
package unnamed

import com.yandex.passport.internal.ui.base.FragmentScreen
import com.yandex.passport.internal.ui.domik.DomikFragmentDependencies
import com.yandex.passport.internal.ui.domik.LiteTrack

class DomikRouter3(private val commonViewModel: CommonViewModel) {

    fun showCaptchaScreen(track: DomikFragmentDependencies, captchaUrl: String) {
        commonViewModel.screen.value = createCaptchaScreen(track, captchaUrl)
    }

    /**
     * Publishes the IdentifierFragment screen from createErrorScreen, which carries the error and
     * is never added to the back stack.
     */
    fun showErrorDialog(authTrack: DomikFragmentDependencies, eventError: AuthError) {
        commonViewModel.screen.value = createErrorScreen(authTrack, eventError)
    }

    fun showTrackScreen(track: LiteTrack, addToBackStack: Boolean = true) {
        commonViewModel.screen.value = createTrackScreen(track, addToBackStack)
    }

    /**
     * Passes a null error code, so the PasswordFragment is built with no error; the back-stack
     * flag defaults to true.
     */
    fun showAuthScreen(authTrack: DomikFragmentDependencies, addToBackStack: Boolean = true) {
        commonViewModel.screen.value = createAuthScreen(authTrack, null, addToBackStack)
    }

    /**
     * The account-change screen is never added to the back stack, and the flag is forwarded to
     * PasswordFragment.newInstance as its third argument.
     */
    fun showAuthWithAccountChange(authTrack: DomikFragmentDependencies, isAccountChangingAllowed: Boolean) {
        commonViewModel.screen.value = createAccountChangeScreen(authTrack, isAccountChangingAllowed)
    }

    /**
     * The parent is assigned before the value is set, so the published captcha screen already
     * carries a password screen built with no error and added to the back stack;
     * showLoginWithBackStack does the same for the login screen.
     */
    fun showCaptchaWithBackStack(authTrack: DomikFragmentDependencies, captchaUrl: String) {
        val screen = createCaptchaScreen(authTrack, captchaUrl)
        screen.parent = createAuthScreen(authTrack)
        commonViewModel.screen.value = screen
    }

    fun showErrorScreen(authTrack: DomikFragmentDependencies, errorCode: AuthError) {
        commonViewModel.screen.value = createAuthErrorScreen(authTrack, errorCode)
    }

    fun showLoginWithBackStack(authTrack: DomikFragmentDependencies) {
        val screen = createLoginScreen(authTrack)
        screen.parent = createAuthScreen(authTrack)
        commonViewModel.screen.value = screen
    }

    fun showLoginScreen(authTrack: DomikFragmentDependencies) {
        commonViewModel.screen.value = createLoginScreen(authTrack)
    }

    private fun createRegistrationScreen(
        regTrack: DomikFragmentDependencies,
        result: PhoneConfirmation,
        addToBackStack: Boolean
    ): FragmentScreen {
        // This is the only screen here with the DIALOG animation; its fragment is an
        // AuthBySmsFragment built from the track and the phone confirmation result.
        return FragmentScreen(
            factory = { createRegistrationFragment(regTrack, result) },
            tag = AuthBySmsFragment.TAG,
            addToBackStack = addToBackStack,
            animation = FragmentScreen.ScreenAnimation.DIALOG
        )
    }

    private fun createCaptchaScreen(authTrack: DomikFragmentDependencies, captchaUrl: String): FragmentScreen {
        // The factory lambda captures the URL and builds a new CaptchaFragment each time it is
        // invoked, not when this screen object is created.
        return FragmentScreen(
            factory = { createCaptchaFragment(authTrack, captchaUrl) },
            tag = CaptchaFragment.TAG,
            addToBackStack = true,
            animation = FragmentScreen.ScreenAnimation.NONE
        )
    }

    private fun createErrorScreen(authTrack: DomikFragmentDependencies, errorCode: AuthError?): FragmentScreen {
        return FragmentScreen(
            factory = { createErrorFragment(authTrack, errorCode) },
            tag = IdentifierFragment.TAG,
            addToBackStack = false
        )
    }

    private fun createTrackScreen(track: LiteTrack, addToBackStack: Boolean): FragmentScreen {
        // Tagged with LiteAccountMessageSentFragment.CLASS_NAME rather than a TAG constant, unlike
        // every other screen here.
        return FragmentScreen(
            factory = { createTrackFragment(track) },
            tag = LiteAccountMessageSentFragment.CLASS_NAME,
            addToBackStack = addToBackStack
        )
    }

    /**
     * The parameters default to no error and to joining the back stack, which is how both parent
     * screens are built.
     */
    private fun createAuthScreen(
        authTrack: DomikFragmentDependencies,
        errorCode: AuthError? = null,
        addToBackStack: Boolean = true
    ): FragmentScreen {
        return FragmentScreen(
            factory = { createAuthErrorFragment(authTrack, errorCode) },
            tag = PasswordFragment.TAG,
            addToBackStack = addToBackStack
        )
    }

    private fun createAccountChangeScreen(authTrack: DomikFragmentDependencies, isAccountChangingAllowed: Boolean): FragmentScreen {
        return FragmentScreen(
            factory = { createAuthFragment(authTrack, isAccountChangingAllowed) },
            tag = PasswordFragment.TAG,
            addToBackStack = false
        )
    }

    /**
     * Builds the same PasswordFragment arguments as createAuthScreen given an error, but always
     * joins the back stack and uses no animation; all three password screens share
     * PasswordFragment.TAG.
     */
    private fun createAuthErrorScreen(authTrack: DomikFragmentDependencies, errorCode: AuthError?): FragmentScreen {
        return FragmentScreen(
            factory = { createAuthErrorCodeFragment(authTrack, errorCode) },
            tag = PasswordFragment.TAG,
            addToBackStack = true,
            animation = FragmentScreen.ScreenAnimation.NONE
        )
    }

    private fun createLoginScreen(authTrack: DomikFragmentDependencies): FragmentScreen {
        return FragmentScreen(
            factory = { createLoginFragment(authTrack) },
            tag = LoginFragment.TAG,
            addToBackStack = true
        )
    }

    fun showRegistrationScreen(
        authTrack: DomikFragmentDependencies,
        result: PhoneConfirmation,
        addToBackStack: Boolean
    ) {
        commonViewModel.screen.value = createRegistrationScreen(authTrack, result, addToBackStack)
    }

    /**
     * These helpers only construct fragments; PasswordFragment.newInstance always gets null as its
     * second argument, and false as its third except in createAuthFragment.
     */
    companion object {

        private fun createRegistrationFragment(regTrack: DomikFragmentDependencies, result: PhoneConfirmation) =
            AuthBySmsFragment.newInstance(regTrack, result)

        private fun createCaptchaFragment(authTrack: DomikFragmentDependencies, captchaUrl: String) =
            CaptchaFragment.newInstance(authTrack, captchaUrl)

        private fun createErrorFragment(authTrack: DomikFragmentDependencies, errorCode: AuthError?) =
            IdentifierFragment.newInstance(authTrack, errorCode)

        private fun createTrackFragment(track: LiteTrack) = LiteAccountMessageSentFragment.newInstance(track)

        private fun createAuthErrorFragment(
            authTrack: DomikFragmentDependencies,
            errorCode: AuthError?
        ) = PasswordFragment.newInstance(authTrack, null, false, errorCode)

        private fun createAuthFragment(authTrack: DomikFragmentDependencies, isAccountChangingAllowed: Boolean) =
            PasswordFragment.newInstance(authTrack, null, isAccountChangingAllowed, null)

        private fun createAuthErrorCodeFragment(authTrack: DomikFragmentDependencies, errorCode: AuthError?) =
            PasswordFragment.newInstance(authTrack, null, false, errorCode)

        private fun createLoginFragment(authTrack: DomikFragmentDependencies) = LoginFragment.newInstance(authTrack)
    }
}
