/*
 * Runs re-login for an existing account: startRelogin records whether a password is needed and
 * starts the auth router interaction, which picks a way to sign in and calls back into this view
 * model. Each callback reports a PasswordAuthOutcome to statefulReporter, then moves on through
 * authRouter or domikRouter, or posts an error to events. The SMS and magic-link interactions are
 * the router's ways out, so they are created before it.
 */
package com.yandex.passport.internal.ui.domik.relogin

import app.log.Logs
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.PasswordAuthOutcome
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.interaction.AuthRouterInteraction
import com.yandex.passport.internal.interaction.ReturnPathInteraction
import com.yandex.passport.internal.interaction.SmsRequestInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

internal class ReloginViewModel(
    clientChooser: PassportEnvironmentClients,
    loginController: LoginController,
    flagRepository: FlagResolverChain,
    private val domikRouter: DomikRouter2,
    appLocaleInfo: AppLocaleInfo,
    analyticsHelper: AnalyticsHelper,
    properties: PassportProperties,
    private val authRouter: AuthRouter,
    private val statefulReporter: DomikStatefulReporter,
) :
    BaseDomikViewModel() {

    private val smsRequestInteraction = registerInteraction(
        SmsRequestInteraction<AuthTrack>(
            clientChooser,
            appLocaleInfo,
            errors,
            { track, result ->
                statefulReporter.reportPasswordAuthOutcome(PasswordAuthOutcome.smsSendingSuccess)
                authRouter.showSmsAuth(track, result, true)
            },
            {
                // This second callback runs when the phone is already confirmed; it only logs, so
                // no screen is shown and no outcome is reported.
                if (Logs.isEnabled()) {
                    Logs.log("phone already confirmed in relogin")
                }
            }
        )
    )

    /**
     * Must be declared above authRouterInteraction: the bound reference
     * returnPathInteraction::sendMagicLink reads this property when the router interaction is
     * built, and would find it still uninitialized if the order were swapped.
     */
    private val returnPathInteraction: ReturnPathInteraction = registerInteraction(
        ReturnPathInteraction(
            clientChooser,
            appLocaleInfo,
            analyticsHelper,
            properties,
            ::onSendMagicLinkSuccess,
            ::onSendMagicLinkError
        )
    )

    /**
     * Each callback below handles one outcome of the auth lookup. The two password cases both go
     * to showPassword, and a login restore starts the registration track.
     */
    private val authRouterInteraction = registerInteraction(
        AuthRouterInteraction(
            clientChooser = clientChooser,
            loginController = loginController,
            flagRepository = flagRepository,
            errors = errors,
            onCanAuthorizeByMagicLink = returnPathInteraction::sendMagicLink,
            onCanAuthorizeBySms = { smsRequestInteraction.sendSms(it, null, true) },
            onCanAuthorizeByPasswordInstant = this::showPassword,
            onCanAuthorizeShowPassword = this::showPassword,
            onCanAuthorizeByLoginRestore = { domikRouter.startRegistrationTrack(it, false) },
            onCanRegister = this::onCanRegister,
            onCanLiteRegister = this::onCanLiteRegister,
            onSocialAuth = this::onSocialAuth,
            onError = this::onError
        )
    )

    /**
     * Overwritten by every startRelogin call before authentication starts.
     */
    var needsPassword = false

    fun startRelogin(authTrack: AuthTrack, needsPassword: Boolean) {
        this.needsPassword = needsPassword
        authRouterInteraction.startAuth(authTrack)
    }

    private fun showPassword(track: AuthTrack) {
        statefulReporter.reportPasswordAuthOutcome(PasswordAuthOutcome.password)
        authRouter.showPassword(track)
        // Passing false ends the progress state once the password screen is chosen. It is posted,
        // not set, for the same threading reason given at onError.
        hasActiveInteractions.postValue(false)
    }

    private fun onSendMagicLinkSuccess(liteTrack: LiteTrack, isLite: Boolean) {
        statefulReporter.reportPasswordAuthOutcome(PasswordAuthOutcome.magicLinkSent)
        authRouter.showLite(liteTrack)
    }

    private fun onSendMagicLinkError(liteTrack: LiteTrack, throwable: Throwable) {
        // errors turns the throwable into an EventError, and the user stays on the current screen.
        events.value = errors.exceptionToErrorCode(throwable)
    }

    private fun onCanRegister(track: AuthTrack) {
        statefulReporter.reportPasswordAuthOutcome(PasswordAuthOutcome.accountNotFound)
        // During re-login a missing account is shown as an error; the flow does not offer
        // registration.
        events.postValue(EventError("account.not_found"))
    }

    private fun onCanLiteRegister(track: AuthTrack) {
        statefulReporter.reportPasswordAuthOutcome(PasswordAuthOutcome.liteRegistration)
        domikRouter.startLiteRegistration(track)
    }

    /**
     * Social sign-in reports no outcome and hands the whole track back to domikRouter.
     */
    private fun onSocialAuth(track: AuthTrack) {
        domikRouter.loginWithTrack(false, track)
    }

    // The router interaction calls back on its background thread: its callbacks post their values.
    fun onError(authTrack: AuthTrack, errorCode: EventError) {
        // The progress state is cleared first, so the error shown afterwards does not stay behind
        // a spinner.
        hasActiveInteractions.postValue(false)
        statefulReporter.reportPasswordAuthOutcome(PasswordAuthOutcome.error)
        events.postValue(errorCode)
    }
}
