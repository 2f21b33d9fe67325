/*
 * Drives the identifier step of a sign-in flow: given an AuthTrack, it chooses among password,
 * cookie, SMS, magic-link, social and registration paths and hands each outcome to a router. Most
 * entry points launch a coroutine in viewModelScope that calls a use case or helper and passes
 * this class's methods as callbacks, so control returns through methods such as showPassword,
 * onSmsSentForAuth and onSendMagicLinkSuccess. The shared UI state is showProgressData,
 * errorCodeEvent and authTrackEvent. Flow steps are recorded through statefulReporter, and errors
 * through eventReporter.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.c
import com.yandex.passport.internal.ui.domik.e
import kotlinx.coroutines.launch

/**
 * Several methods are open, so a subclass can change the lite-registration, captcha and
 * password-error routes while keeping the rest of the flow.
 */
open class IdentifierViewModel(
    private val domikLoginHelper: DomikLoginHelper,
    private val eventReporter: EventReporter,
    clientChooser: ClientChooser,
    private val flagRepository: FlagRepository,
    contextUtils: ContextUtils,
    analyticsHelper: Analytics,
    properties: PassportProperties,
    private val statefulReporter: DomikStatefulReporter,
    private val domikRouter: DomikRouter,
    private val regRouter: RegistrationRouter,
    private val authRouter: AuthRouter,
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val requestSmsAuthUseCase: RequestSmsUseCase<AuthTrack>,
    private val requestSmsRegUseCase: RequestSmsUseCase<e>,
    private val startAuthorizationUseCase: StartAuthorizationUseCase,
) : BaseViewModel() {
    /**
     * Written only by onCanRegister, carrying the track for which registration may start.
     */
    private val authTrackEvent = MutableState<AuthTrack>()
    /**
     * Registered through registerInteraction; every send reports back through
     * onSendMagicLinkSuccess or onSendMagicLinkError. Both sendMagicLink and startAuthorization's
     * lite callback use this one instance.
     */
    private val magicLinkSender = registerInteraction(
        DomikTrackHandler(
            clientChooser = clientChooser,
            contextUtils = contextUtils,
            analyticsHelper = analyticsHelper,
            properties = properties,
            onSuccess = ::onSendMagicLinkSuccess,
            onError = ::onSendMagicLinkError
        )
    )

    fun authorize(authTrack: AuthTrack) {
        // When g() on the track is null, the full start-authorization lookup decides the path;
        // otherwise password login is tried directly.
        if (authTrack.g() == null) {
            startAuthorization(authTrack)
        } else {
            authorizeByPassword(authTrack)
        }
    }

    fun authorizeByCookie(authTrack: AuthTrack, cookie: Cookie) {
        // Progress is switched on before the launch and is cleared here only in the failure
        // branch; on success the router finishes the flow with the account instead.
        showProgressData.setValue(true)
        viewModelScope.launch {
            authByCookieUseCase.execute(
                AuthByCookieUseCase.AuthByCookieParams(
                    cookie,
                    AppConfig.getDefault(),
                    authTrack.g()
                )
            ).onSuccess { masterAccount ->
                statefulReporter.C(AuthStatEvent.authSuccessByCookie)
                domikRouter.finishWithResult(
                    authTrack,
                    c.b(masterAccount, null, AuthMethod.PASSWORD),
                    false
                )
            }.onFailure {
                showProgressData.setValue(false)
                // The failure is mapped to an EventError once, and that same code is both shown to
                // the UI and reported.
                val error = errors.exceptionToErrorCode(it)
                errorCodeEvent.setValue(error)
                eventReporter.reportError(error)
            }
        }

    }

    fun authorizeByPassword(authTrack: AuthTrack) {
        viewModelScope.launch {
            // Progress is cleared after the success or failure handler has run, so any captcha,
            // TOTP or error screen chosen by processAuthorizeByPasswordError is already routed
            // when the spinner goes away.
            showProgressData.setValue(true)
            domikLoginHelper.login(authTrack)
                .onSuccess { domikResult ->
                    statefulReporter.C(AuthFlowState.authSuccess)
                    domikRouter.onAuthSuccess(authTrack, domikResult)
                }
                .onFailure {
                    processAuthorizeByPasswordError(authTrack, it)
                }
            showProgressData.setValue(false)
        }
    }

    fun getAuthRouter() = authRouter

    fun getStatefulReporter() = statefulReporter

    open fun onCanLiteRegister(authTrack: AuthTrack) {
        // With the liteRegistration flag off, the lite case falls back to the normal registration
        // signal.
        if (flagRepository.get(PassportFlags.liteRegistration)) {
            statefulReporter.C(AuthFlowState.liteRegistration)
            domikRouter.showAuthTrack(authTrack)
        } else {
            onCanRegister(authTrack)
        }
    }

    fun onCanRegister(authTrack: AuthTrack) {
        authTrackEvent.setValue(authTrack)
    }

    /**
     * processAuthorizeByPasswordError calls this with false.
     */
    open fun onCaptchaRequired(authTrack: AuthTrack, captchaUrl: String, captchaRequired: Boolean) {
        statefulReporter.C(AuthFlowState.captchaRequired)
        authRouter.showCaptcha(authTrack, captchaUrl)
    }

    /**
     * Serves as startAuthorization's onError callback. Unlike the password and cookie paths, it
     * posts the code without sending it to eventReporter.
     */
    fun onError(authTrack: AuthTrack, errorCode: EventError) {
        showProgressData.setValue(false)
        val exception = errorCode.b()
        if (AppLogger.isEnabled()) {
            AppLogger.log(LogLevel.DEBUG, null, "errorCode=$errorCode", exception)
        }
        errorCodeEvent.setValue(errorCode)
    }


    fun onSendEnterBySmsPressedPressed(authTrack: AuthTrack) {
        // Launched with the context from uk3.b() rather than the scope's default, as are
        // requestSmsRegistration and startAuthorization.
        viewModelScope.launch(uk3.b()) {
            requestSmsAuthUseCase.execute(
                RequestSmsUseCase.Params(
                    track = authTrack,
                    country = null,
                    authBySms = true,
                    onSmsRequested = { track, confirm -> onSmsSentForAuth(track, confirm) },
                    onPhoneConfirmed = {
                        if (ErrorLogger.isEnabled()) {
                            // In this SMS sign-in path a confirmed phone leads nowhere, so it is
                            // only logged.
                            ErrorLogger.log("phone already confirmed in identifier")
                        }
                    },
                    onError = { e -> handleError(e) },
                    onProgress = { state -> setProgressState(state) }
                )
            )
        }
    }

    fun onSendMagicLinkError(liteTrack: LiteTrack, error: Throwable) {
        val errorCode = errors.exceptionToErrorCode(error)
        errorCodeEvent.setValue(errorCode)
    }

    fun sendMagicLink(authTrack: AuthTrack) {
        // The lite track is built from the auth track with LiteTrack.a before it is sent.
        magicLinkSender.sendMagicLink(LiteTrack.a(authTrack))
    }

    fun onSendMagicLinkSuccess(liteTrack: LiteTrack, isResend: Boolean) {
        statefulReporter.C(AuthFlowState.magicLinkSent)
        authRouter.showConfirmMagicLink(liteTrack)
    }

    fun onSocialAuth(authTrack: AuthTrack) {
        val methodsSelector = AuthMethodsSelector(authTrack, flagRepository)

        // Requires at least one enabled method with a social item; if either lookup returns null,
        // the !! operator throws NullPointerException.
        val socialItem = methodsSelector.findFirstEnabled()!!.getSocialItem()!!
        domikRouter.showAuthByItem(true, socialItem, true, null)
    }

    fun onRestorePasswordRequested(authTrack: AuthTrack) {
        // Restoring a password reuses the registration SMS flow, with a track built from
        // authTrack.l0(null) and tagged NEOPHONISH_RESTORE_PASSWORD.
        requestSmsRegistration(
            e.b(
                authTrack.l0(null),
                e.c.NEOPHONISH_RESTORE_PASSWORD
            )
        )
    }

    fun processAuthorizeByPasswordError(authTrack: AuthTrack, error: Throwable) {
        if (AppLogger.isEnabled()) {
            AppLogger.log(LogLevel.DEBUG, "processAuthorizeByPasswordError", error.toString())
        }
        // Challenge errors lead to captcha and WrongCaptchaException to the TOTP screen; neither
        // of these two branches reports to eventReporter.
        if (error is ChallengeRequiredException) {
            onCaptchaRequired(authTrack, error.captchaUrl, false)
        } else if (error is WrongCaptchaException) {
            statefulReporter.C(AuthFlowState.totpRequired)
            authRouter.showTotp(authTrack)
        } else {
            val errorCode = errors.exceptionToErrorCode(error)
            // Errors that need a password restore or change are posted as they are; others reopen the password screen
            val isNeedRestoreOrChangePassword =
                errors.isRestorePasswordError(errorCode.a()) || errors.isChangePasswordError(errorCode.a())
            if (!isNeedRestoreOrChangePassword) {
                showAuthError(authTrack,errorCode)
            } else {
                errorCodeEvent.setValue(errorCode)
            }
            // Reached only for errors outside the two exception types above, whichever way the
            // code was routed.
            eventReporter.reportError(errorCode)
        }
    }

    fun onSmsSentForAuth(authTrack: AuthTrack, phone: PhoneConfirmation) {
        statefulReporter.C(AuthSmsEvent.smsSendingSuccess)
        authRouter.showSmsCode(authTrack, phone, true)
    }

    /**
     * Unlike onSmsSentForAuth, this goes to the registration router and passes false as the last
     * flag.
     */
    fun onSmsSentForReg(track: e, phone: PhoneConfirmation) {
        statefulReporter.C(AuthSmsEvent.smsSendingSuccess)
        regRouter.showConfirmPhone(track, phone, false)
    }

    fun requestSmsRegistration(regTrack: e) {
        // authBySms is false here. Unlike the sign-in SMS path, a phone that is already confirmed
        // is recorded and advances registration through regRouter.
        viewModelScope.launch(uk3.b()) {
            requestSmsRegUseCase.execute(
                RequestSmsUseCase.Params(
                    track = regTrack,
                    country = null,
                    authBySms = false,
                    onSmsRequested = { track, confirm ->
                        onSmsSentForReg(track, confirm)
                    },
                    onPhoneConfirmed = { t ->
                        getStatefulReporter().C(AuthFlowState.registrationPhoneConfirmed)
                        regRouter.onPhoneConfirmed(t)
                    },
                    onProgress = { state ->
                        setProgressState(state)
                    },
                    onError = { e ->
                        handleError(e)
                    }
                )
            )
        }
    }

    fun showPassword(authTrack: AuthTrack) {
        statefulReporter.C(AuthFlowState.password)
        authRouter.showPasswordScreen(authTrack)

        // Progress is hidden only after the password screen is requested, matching the order used
        // in authorizeByPassword.
        showProgressData.setValue(false)
    }

    /**
     * Open so that subclasses can replace how a plain password error is shown; the default reopens
     * the password screen with the error.
     */
    open fun showAuthError(track: AuthTrack, errorCode: EventError) {
        statefulReporter.C(AuthFlowState.passwordWithError)
        authRouter.showPasswordWithError(track, errorCode)
    }

    fun startAuthorization(authTrack: AuthTrack, previewsTrackId: String? = null) {
        // The use case picks the path and calls back exactly the matching method; magic link goes
        // straight to magicLinkSender and SMS-confirmation goes to requestSmsRegistration.
        viewModelScope.launch(uk3.b()) {
            startAuthorizationUseCase.execute(
                StartAuthorizationUseCase.Params(
                    authTrack = authTrack,
                    previewsTrackId = previewsTrackId,
                    onLiteCanAuthorizeByMagicLink = magicLinkSender::sendMagicLink,
                    onCanAuthorizeBySms = { track -> onSendEnterBySmsPressedPressed(track) },
                    onCanAuthorizeByPassword = { track -> authorizeByPassword(track) },
                    onRequirePassword = ::showPassword,
                    onRequireSmsConfirmation = { track -> requestSmsRegistration(track) },
                    onCanRegister = ::onCanRegister,
                    onCanLiteRegister = ::onCanLiteRegister,
                    onSocialAuth = ::onSocialAuth,
                    onError = ::onError,
                )
            ).onFailure {
                // A thrown failure is only reported, not posted to errorCodeEvent; errors meant
                // for the UI arrive through the onError callback instead.
                val error = errors.exceptionToErrorCode(it)
                eventReporter.reportError(error)
            }
        }


    }
}
