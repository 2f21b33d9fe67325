/*
 * Drives turbo authorization for a track. continueWithTrack hands an AuthTrack to a routing
 * interaction, which calls back into one of the handlers wired below. Those handlers either start
 * a further request (a magic link, or an SMS code for login or registration) or pass the track to
 * one of three routers, usually after reporting a registration-method state. All four interactions
 * are registered with the base view model, and each error path shown ends in onError.
 */
package com.yandex.passport.internal.ui.domik.turbo

import app.log.Logs
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.RegistrationMethod
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.interaction.AuthRouterInteraction
import com.yandex.passport.internal.interaction.ReturnPathInteraction
import com.yandex.passport.internal.interaction.SmsRequestInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

internal class TurboAuthViewModel(
    loginController: LoginController,
    clientChooser: PassportEnvironmentClients,
    appLocaleInfo: AppLocaleInfo,
    analyticsHelper: AnalyticsHelper,
    properties: PassportProperties,
    flagRepository: FlagResolverChain,
    private val statefulReporter: DomikStatefulReporter,
    private val authRouter: AuthRouter,
    private val regRouter: DomikRouter,
    private val domikRouter: DomikRouter2,
) : BaseDomikViewModel() {
    /**
     * When the magic-link request fails, the exception is turned into an error code through errors
     * and sent to onError with the same track.
     */
    private val magicLinkInteraction = registerInteraction(
        ReturnPathInteraction(
            clientChooser,
            appLocaleInfo,
            analyticsHelper,
            properties,
            this::onSendMagicLinkSuccess,
            { track, exception -> onError(track, errors.exceptionToErrorCode(exception)) }
        )
    )
    /**
     * Requests SMS codes for registration, and on success opens the registration SMS dialog. Its
     * second callback builds a RuntimeException only to get an error code for onError.
     */
    private val regSubmitInteraction = registerInteraction(
        SmsRequestInteraction(
            clientChooser,
            appLocaleInfo,
            errors,
            this::processSmsCodeSendingRegSuccess,
            { track -> onError(track, errors.exceptionToErrorCode(RuntimeException("onPhoneConfirmed in TurboAuthViewModel"))) }
        )
    )
    /**
     * Requests SMS codes for login. Its second callback only writes a log line when logging is on,
     * so that path neither navigates nor reports an error.
     */
    private val authSubmitInteraction = registerInteraction(
        SmsRequestInteraction(
            clientChooser,
            appLocaleInfo,
            errors,
            this::processSmsCodeSendingAuthSuccess,
            {
                if (Logs.isEnabled()) {
                    Logs.log("phone already confirmed in turboauth")
                }
            }
        )
    )
    /**
     * magicLinkInteraction must be initialized before this property, because the bound reference
     * magicLinkInteraction::sendMagicLink captures its value here. The registration lambda
     * switches the track to SMS confirmation with the TURBO_AUTH_AUTH origin before requesting a
     * code.
     */
    private val turboAuthInteraction = registerInteraction(
        AuthRouterInteraction(
            clientChooser,
            loginController,
            flagRepository,
            errors,
            magicLinkInteraction::sendMagicLink,
            { track -> authSubmitInteraction.sendSms(track, null, true) },
            { track -> onError(track, errors.exceptionToErrorCode(RuntimeException("instant auth by a password not possible"))) },
            this::showPassword,
            { track -> regSubmitInteraction.sendSms(track.withConfirmMethod(ConfirmMethod.BY_SMS).withRegOrigin(RegTrack.RegOrigin.TURBO_AUTH_AUTH), null, false) },
            this::onCanRegister,
            this::onCanLiteRegister,
            this::onSocialAuth,
            this::onError
        )
    )

    /**
     * Registers by SMS only when the previous track has a login, and builds the RegTrack from that
     * previous track. Otherwise, including when there is no previous track, it records lite
     * registration and sends the current track on to authorization.
     */
    private fun onCanLiteRegister(track: AuthTrack) {
        if (track.previousTrack?.login != null) {
            statefulReporter.reportState(RegistrationMethod.registration)
            regSubmitInteraction.sendSms(RegTrack.fromAuthTrack(track.previousTrack, RegTrack.RegOrigin.TURBO_AUTH_REG), null)
        } else {
            statefulReporter.reportState(RegistrationMethod.liteRegistration)
            domikRouter.proceedToAuth(track, false)
        }
    }

    private fun onCanRegister(track: AuthTrack) {
        // On a first pass with no previous track and both a phone number and a login in the turbo
        // parameters, the flow restarts with a fresh track. That track holds the turbo login and
        // points back to this one. Because the restarted track has a previous track, the next call
        // skips this branch and cannot loop.
        if (track.previousTrack == null &&
            track.properties.turboAuthParams?.phoneNumber != null &&
            track.properties.turboAuthParams?.login != null
        ) {
            // Restart with a track built from the turbo auth parameters
            continueWithTrack(
                AuthTrack.create(track.properties)
                    .withLogin(track.properties.turboAuthParams?.login)
                    .withPreviousTrack(track)
            )
            return
        }
        // After a restart, the original track decides registration. For example, if it had no
        // login, the restart ends in the error below even though the restarted track had one.
        val actualTrack = track.previousTrack ?: track

        if (actualTrack.login == null) {
            onError(actualTrack, EventError("fake.account.not_found.login"))
        } else {
            statefulReporter.reportState(RegistrationMethod.registration)
            regSubmitInteraction.sendSms(RegTrack.fromAuthTrack(actualTrack, RegTrack.RegOrigin.TURBO_AUTH_REG), null)
        }
    }

    /**
     * The track is not used; only the event error reaches domikRouter.
     */
    private fun <T : BaseTrack> onError(track: T, eventError: EventError) {
        domikRouter.handleEventError(eventError)
    }

    private fun onSendMagicLinkSuccess(track: LiteTrack, acceptAll: Boolean) {
        statefulReporter.reportState(RegistrationMethod.magicLinkSent)
        authRouter.showLite(track, false)
    }

    private fun onSocialAuth(track: AuthTrack) = domikRouter.loginWithTrack(false, track)

    private fun processSmsCodeSendingAuthSuccess(track: AuthTrack, confirmationResult: PhoneConfirmationResult) {
        statefulReporter.reportState(RegistrationMethod.authSmsSendingSuccess)
        authRouter.showSmsAuth(track, confirmationResult, false)
    }

    private fun processSmsCodeSendingRegSuccess(track: RegTrack, confirmationResult: PhoneConfirmationResult) {
        statefulReporter.reportState(RegistrationMethod.regSmsSendingSuccess)
        regRouter.showSmsDialog(track, confirmationResult, false)
    }

    private fun showPassword(track: AuthTrack) {
        statefulReporter.reportState(RegistrationMethod.password)
        authRouter.showPassword(track, false)
        // Only this handler clears hasActiveInteractions; the other success handlers leave it as
        // is. It runs on the routing interaction's background thread, so the value is posted.
        hasActiveInteractions.postValue(false)
    }

    /**
     * This is the public entry point, and onCanRegister also calls it to restart with a rebuilt
     * track.
     */
    fun continueWithTrack(currentTrack: AuthTrack) = turboAuthInteraction.startAuth(currentTrack)
}
