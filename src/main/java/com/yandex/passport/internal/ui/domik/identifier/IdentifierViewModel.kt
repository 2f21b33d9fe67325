/*
 * Runs the identifier step of the sign-in flow: it takes an AuthTrack and decides which screen or
 * request comes next. routeAuthTrack hands a track without a password to the router interaction,
 * which calls back into this class to send a magic link, request an SMS code, authenticate
 * directly, show the password screen, start registration or social auth, or report an error. A
 * track with a password goes straight to the auth-track interaction, whose listener maps its
 * outcomes to routers and reports. Results reach the UI through the routers and the inherited
 * events, hasActiveInteractions and canRegisterEvent live data.
 */
package com.yandex.passport.internal.ui.domik.identifier

import com.yandex.passport.api.AuthMethod
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.AuthEventType
import com.yandex.passport.internal.analytics.AuthOutcome
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.analytics.SmsSource
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.interaction.AuthByCookieInteraction
import com.yandex.passport.internal.interaction.AuthRouterInteraction
import com.yandex.passport.internal.interaction.AuthTrackInteraction
import com.yandex.passport.internal.interaction.ReturnPathInteraction
import com.yandex.passport.internal.interaction.SmsRequestInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.AvailableAuthMethods
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import app.log.LogLevel
import app.log.Logger2
import app.log.Logs

/**
 * Only the routers, the flag chain and the stateful reporter are kept as fields; the other
 * constructor arguments are used only to build the interactions in init.
 */
internal open class IdentifierViewModel(loginController: LoginController, domikLoginHelper: DomikRequester, eventReporter: AuthAnalyticsReporter2, clientChooser: PassportEnvironmentClients, flagRepository: FlagResolverChain, appLocaleInfo: AppLocaleInfo, analyticsHelper: AnalyticsHelper, properties: PassportProperties, statefulReporter: DomikStatefulReporter, domikRouter: DomikRouter2, regRouter: DomikRouter, authRouter: AuthRouter) : BaseDomikViewModel() {
    private val authSmsSendingInteraction: SmsRequestInteraction<AuthTrack>
    private val authTrackInteraction: AuthTrackInteraction
    private val authTrackListener: AuthTrackInteraction.AuthTrackListener
    val authRouter: AuthRouter
    /**
     * Posted with postValue, so the router interaction's background callbacks can fire it;
     * observers receive the track that may be registered.
     */
    val canRegisterEvent = SingleLiveEvent<AuthTrack>()
    private val domikRouter: DomikRouter2
    val flagRepository: FlagResolverChain
    val loginInteraction: AuthByCookieInteraction<AuthTrack>
    private val magicLinkInteraction: ReturnPathInteraction
    val registrationInteraction: AuthRouterInteraction
    private val regSmsSendingInteraction: SmsRequestInteraction<RegTrack>
    private val regRouter: DomikRouter
    val statefulReporter: DomikStatefulReporter

    private fun processSmsCodeSendingAuthSuccess(authTrack: AuthTrack, phoneConfirmationResult: PhoneConfirmationResult) {
        statefulReporter.report(SmsSource.smsSendingSuccess)
        // Reached when the auth SMS request succeeds, both from sendSmsCodeForAuth and from the
        // router interaction's SMS callback.
        authRouter.showSmsAuth(authTrack, phoneConfirmationResult, true)
    }

    private fun processSmsCodeSendingRegSuccess(regTrack: RegTrack, phoneConfirmationResult: PhoneConfirmationResult) {
        statefulReporter.report(SmsSource.smsSendingSuccess)
        // Reached on a successful registration SMS request, from startRestorePassword or from the
        // router interaction's registration-SMS callback.
        regRouter.showSmsDialog(regTrack, phoneConfirmationResult, false)
    }

    open fun showCaptcha(authTrack: AuthTrack, captchaUrl: String, force: Boolean) {
        val statefulReporter: DomikStatefulReporter = statefulReporter
        val authEventType: AuthEventType = AuthEventType.captchaRequired
        statefulReporter.report(authEventType)
        authRouter.showCaptcha(authTrack, captchaUrl)
    }

    private fun onCanRegister(authTrack: AuthTrack) {
        canRegisterEvent.postValue(authTrack)
    }

    private fun onError(track: AuthTrack, errorCode: EventError) {
        // Clears the busy flag before posting the error so the screen is interactive again when
        // the error is shown.
        hasActiveInteractions.postValue(false)
        val throwable: Throwable? = errorCode.exception
        // The debug log is written only when the logger is enabled; the error is posted to events
        // either way.
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.DEBUG, null, "errorCode=$errorCode", throwable)
        }
        events.postValue(errorCode)
    }

    open fun onCanLiteRegister(authTrack: AuthTrack) {
        // When the flag is off, lite registration falls back to the same canRegisterEvent path as
        // full registration.
        if (flagRepository.resolve(FeatureFlags.turnSuperliteRegFromIdentifierOn)) {
            statefulReporter.report(AuthEventType.liteRegistration)
            domikRouter.proceedToAuth(authTrack)
        } else {
            onCanRegister(authTrack)
        }
    }

    // Starts social auth with the configuration of the first available auth method
    private fun onSocialAuth(track: AuthTrack) {
        // Both !! assertions throw if no method is ready or the chosen one has no social
        // configuration, so this callback needs a ready social method on the track.
        val authMethod = AvailableAuthMethods(track, flagRepository).findFirstReady()!!
        val config = authMethod.socialConfiguration!!
        domikRouter.startSocialAuth(true, config, true, null)
    }

    private fun onSendMagicLinkSuccess(track: LiteTrack, hasDeeplink: Boolean) {
        statefulReporter.report(AuthEventType.magicLinkSent)
        authRouter.showLite(track)
    }

    private fun onSendMagicLinkError(track: LiteTrack, error: Throwable) {
        // The throwable is turned into an EventError by the shared errors helper before it reaches
        // observers.
        events.value = errors.toEventError(error)
    }

    fun routeAuthTrack(authTrack: AuthTrack) {
        // Without a password the router interaction decides the next step. With one, the track
        // goes straight to authentication.
        if (authTrack.password == null) {
            registrationInteraction.startAuth(authTrack)
        } else {
            authTrackInteraction.start(authTrack)
        }
    }

    private fun showPassword(authTrack: AuthTrack) {
        statefulReporter.report(AuthEventType.password)
        authRouter.showPassword(authTrack)
        // The busy flag is cleared only after the password screen has been requested (posted: this runs on the
        // routing interaction's background thread).
        hasActiveInteractions.postValue(false)
    }

    fun sendSmsCodeForAuth(authTrack: AuthTrack) {
        // Success opens the SMS auth screen; if the phone is already confirmed, the result is only
        // logged and no screen is shown.
        authSmsSendingInteraction.sendSms(authTrack, null, true)
    }

    fun startRestorePassword(authTrack: AuthTrack) {
        // Wraps a copy of the auth track in a RegTrack with the restore-password origin, so the
        // result follows the registration SMS path: success opens the SMS dialog, an already
        // confirmed phone goes to the username screen.
        val regTrack: RegTrack = RegTrack.create(authTrack.copyWith(null), RegTrack.RegOrigin.NEOPHONISH_RESTORE_PASSWORD)
        regSmsSendingInteraction.sendSms(regTrack, null, false)
    }

    fun sendMagicLink(authTrack: AuthTrack) {
        magicLinkInteraction.sendMagicLink(LiteTrack.fromAuthTrack(authTrack))
    }

    open fun showPasswordWithError(authTrack: AuthTrack, errorCode: EventError) {
        // Used by the auth-track listener for errors that are neither fatal nor recoverable.
        statefulReporter.report(AuthEventType.passwordWithError)
        authRouter.showPasswordWithError(authTrack, errorCode)
    }

    init {
        this.flagRepository = flagRepository
        this.statefulReporter = statefulReporter
        this.domikRouter = domikRouter
        this.regRouter = regRouter
        this.authRouter = authRouter
        // Init order matters: the interactions are built and registered before
        // registrationInteraction, whose bound reference magicLinkInteraction::sendMagicLink takes
        // its receiver when it is created.
        authSmsSendingInteraction = registerInteraction(SmsRequestInteraction(clientChooser, appLocaleInfo, errors, ::processSmsCodeSendingAuthSuccess, { _: AuthTrack ->
            if (Logs.isEnabled()) {
                Logs.log("phone already confirmed in identifier")
            }
        }))
        // An already confirmed phone skips the SMS step and goes straight to the username screen
        // after the confirmation is reported.
        regSmsSendingInteraction = registerInteraction(SmsRequestInteraction(clientChooser, appLocaleInfo, errors, ::processSmsCodeSendingRegSuccess, { regTrack: RegTrack ->
            val statefulReporter: DomikStatefulReporter = this.statefulReporter
            val authEventType: AuthEventType = AuthEventType.registrationPhoneConfirmed
            statefulReporter.report(authEventType)
            this.regRouter.showUsernameScreen(regTrack)
        }))
        magicLinkInteraction = registerInteraction(ReturnPathInteraction(clientChooser, appLocaleInfo, analyticsHelper, properties, ::onSendMagicLinkSuccess, ::onSendMagicLinkError))
        loginInteraction = registerInteraction(AuthByCookieInteraction(loginController, errors, { track, masterAccount ->
            hasActiveInteractions.value = true
            this.statefulReporter.report(AuthOutcome.authSuccessByCookie)
            this.domikRouter.finishAuthTrack(track, DomikResult.create(masterAccount, null, AuthMethod.PASSWORD), false)
        }, { eventError ->
            events.value = eventError
            eventReporter.reportUiError(eventError)
        }))
        authTrackListener = object : AuthTrackInteraction.AuthTrackListener {
            override fun onAuthError(authTrack: AuthTrack, errorCode: EventError) {
                val code: String = errorCode.errorCode
                // Example: an error code that the errors helper classes as neither fatal nor
                // recoverable, such as a wrong password, re-opens the password screen with the
                // error; a fatal or recoverable code is posted to events. Every case is reported.
                if (!errors.isFatalError(code) && !errors.isRecoverableError(code)) {
                    showPasswordWithError(authTrack, errorCode)
                } else {
                    events.value = errorCode
                }
                eventReporter.reportUiError(errorCode)
            }

            override fun onAuthSuccess(authTrack: AuthTrack, domikResult: DomikResult) {
                this@IdentifierViewModel.statefulReporter.report(AuthEventType.authSuccess)
                // Success ends the flow through the domik router after the success event is
                // reported.
                this@IdentifierViewModel.domikRouter.finishAuthResult(authTrack, domikResult)
            }

            override fun onTotpRequired(authTrack: AuthTrack) {
                this@IdentifierViewModel.statefulReporter.report(AuthEventType.totpRequired)
                this@IdentifierViewModel.authRouter.showTotp(authTrack)
            }

            override fun onCaptchaRequired(authTrack: AuthTrack, captchaUrl: String, force: Boolean) {
                // Delegates to the open showCaptcha so subclasses can change how the captcha step
                // is shown.
                showCaptcha(authTrack, captchaUrl, force)
            }
        }
        // Built after authTrackListener is assigned, since the interaction is given the listener
        // instance at construction.
        authTrackInteraction = registerInteraction(AuthTrackInteraction(domikLoginHelper, errors, authTrackListener))
        // The lambdas read authSmsSendingInteraction, authTrackInteraction and
        // regSmsSendingInteraction only when called, while the function references bind their
        // receivers now; the auth and registration SMS lambdas pass the same flags as
        // sendSmsCodeForAuth and startRestorePassword.
        registrationInteraction = registerInteraction(AuthRouterInteraction(clientChooser, loginController, flagRepository, errors, magicLinkInteraction::sendMagicLink, { authTrack -> authSmsSendingInteraction.sendSms(authTrack, null, true) }, { authTrack -> authTrackInteraction.start(authTrack) }, ::showPassword, { track -> regSmsSendingInteraction.sendSms(track, null, false) }, ::onCanRegister, ::onCanLiteRegister, ::onSocialAuth, ::onError))
    }
}
