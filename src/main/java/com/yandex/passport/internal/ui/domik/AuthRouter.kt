/*
 * Turns each authentication step into a FragmentRoute and hands it to the shared DomikViewModel by
 * posting it to its progress value, so whatever observes progress carries out the screen change.
 * Each public show method pairs with a private create method that builds the route from four
 * parts: a lambda that makes the fragment only when it is invoked, the fragment's tag, a
 * back-stack flag and, in some routes, a route type. The captcha and TOTP back-stack variants
 * first attach a fresh password route as the parent of the new route. The router keeps no state of
 * its own beyond the view model it posts to.
 */
package com.yandex.passport.internal.ui.domik

import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.base.FragmentRoute
import com.yandex.passport.internal.ui.domik.captcha.CaptchaFragment
import com.yandex.passport.internal.ui.domik.identifier.IdentifierFragment
import com.yandex.passport.internal.ui.domik.lite.AccountMessageSentFragment
import com.yandex.passport.internal.ui.domik.password.PasswordFragment
import com.yandex.passport.internal.ui.domik.smsauth.AuthBySmsFragment
import com.yandex.passport.internal.ui.domik.totp.TotpFragment
import com.yandex.passport.internal.ui.EventError

internal class AuthRouter(private val commonViewModel: DomikViewModel) {
    fun showSmsAuth(
        authTrack: DomikTrack,
        result: PhoneConfirmationResult,
        addToBackStack: Boolean
    ) {
        // The caller decides whether this step joins the back stack, unlike captcha and TOTP,
        // which always join it.
        commonViewModel.progress.postValue(createSmsAuthPage(authTrack, result, addToBackStack))
    }

    private fun createSmsAuthPage(
        regTrack: DomikTrack,
        result: PhoneConfirmationResult,
        addToBackStack: Boolean
    ): FragmentRoute {
        // The fragment is built inside the lambda, so nothing is created until the route's
        // consumer invokes it. The route is the only one here typed DIALOG.
        return FragmentRoute(
            {
                AuthBySmsFragment.createWithResult(regTrack, result)
            },
            AuthBySmsFragment.TAG,
            addToBackStack, FragmentRoute.Type.DIALOG
        )
    }

    fun showCaptcha(track: DomikTrack, captchaUrl: String) {
        commonViewModel.progress.postValue(createCaptchaPage(track, captchaUrl))
    }

    private fun createCaptchaPage(authTrack: DomikTrack, captchaUrl: String): FragmentRoute {
        // Captcha always goes on the back stack with an explicit NONE type, whatever the caller's
        // flow.
        return FragmentRoute(
            { CaptchaFragment.newInstance(authTrack, captchaUrl) },
            CaptchaFragment.TAG, true, FragmentRoute.Type.NONE
        )
    }

    fun showIdentifierError(authTrack: DomikTrack, eventError: EventError) {
        commonViewModel.progress.postValue(createIdentifierPage(authTrack, eventError))
    }

    private fun createIdentifierPage(authTrack: DomikTrack, error: EventError?): FragmentRoute {
        // No type is passed, so the route's default type applies, and the identifier screen is
        // kept off the back stack. The error parameter is nullable here, although
        // showIdentifierError always supplies one.
        return FragmentRoute(
            {
                IdentifierFragment.createWithError(
                    authTrack,
                    error
                )
            }, IdentifierFragment.getTag(), false
        )
    }

    fun showLite(
        track: LiteTrack,
        addToBackStack: Boolean = true
    ) {
        commonViewModel.progress.postValue(createLitePage(track, addToBackStack))
    }

    private fun createLitePage(liteTrack: LiteTrack, addToBackStack: Boolean): FragmentRoute {
        return FragmentRoute(
            {
                AccountMessageSentFragment.newInstance(
                    liteTrack
                )
            },
            AccountMessageSentFragment.TAG, addToBackStack
        )
    }

    fun showPassword(
        authTrack: DomikTrack,
        addToBackStack: Boolean = true
    ) {
        // A null error makes the password screen open without any error shown.
        commonViewModel.progress.postValue(createPasswordPage(authTrack, null, addToBackStack))
    }

    private fun createPasswordPage(
        authTrack: DomikTrack,
        errorCode: EventError? = null,
        addToBackStack: Boolean = true
    ): FragmentRoute {
        return FragmentRoute(
            {
                // The third argument is false here and in the error route. The password-change
                // route passes isAccountChangingAllowed in that slot instead.
                PasswordFragment.create(
                    authTrack, null, false,
                    errorCode
                )
            },
            PasswordFragment.className, addToBackStack
        )
    }

    fun showPasswordChange(authTrack: DomikTrack, isAccountChangingAllowed: Boolean) {
        commonViewModel.progress.postValue(createPasswordChangePage(authTrack, isAccountChangingAllowed))
    }

    private fun createPasswordChangePage(
        authTrack: DomikTrack,
        isAccountChangingAllowed: Boolean
    ): FragmentRoute {
        return FragmentRoute(
            {
                // The password-change route is never added to the back stack.
                PasswordFragment.create(
                    authTrack, null,
                    isAccountChangingAllowed, null
                )
            }, PasswordFragment.className, false
        )
    }

    fun showCaptchaWithBackStack(authTrack: DomikTrack, captchaUrl: String) {
        val route = createCaptchaPage(authTrack, captchaUrl)
        // The parent is a password route with default arguments: no error, and added to the back
        // stack.
        route.setParent(createPasswordPage(authTrack))
        commonViewModel.progress.postValue(route)
    }

    fun showPasswordWithError(authTrack: DomikTrack, errorCode: EventError) {
        commonViewModel.progress.postValue(createPasswordPageWithError(authTrack, errorCode))
    }

    private fun createPasswordPageWithError(
        authTrack: DomikTrack,
        errorCode: EventError?
    ): FragmentRoute {
        // Unlike createPasswordPage, this route always joins the back stack and sets the NONE type
        // explicitly.
        return FragmentRoute(
            {
                PasswordFragment.create(
                    authTrack, null, false,
                    errorCode
                )
            },
            PasswordFragment.className, true, FragmentRoute.Type.NONE
        )
    }

    fun showTotpWithBackStack(authTrack: DomikTrack) {
        val route = createTotpPage(authTrack)
        // Same parenting as showCaptchaWithBackStack, so the password step sits behind the TOTP
        // step.
        route.setParent(
            createPasswordPage(
                authTrack
            )
        )
        commonViewModel.progress.postValue(route)
    }

    fun showTotp(authTrack: DomikTrack) {
        commonViewModel.progress.postValue(createTotpPage(authTrack))
    }

    private fun createTotpPage(authTrack: DomikTrack): FragmentRoute {
        // The TOTP route is always added to the back stack and uses the default type.
        return FragmentRoute(
            { TotpFragment.newInstance(authTrack) },
            TotpFragment.TAG, true
        )
    }
}
