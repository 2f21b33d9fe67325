/*
 * Drives a turbo authorization flow. start gives a track to the start-authorization use case
 * together with callbacks, and the callback the use case invokes picks the next step: send a magic
 * link through the track handler, request an SMS for authorization or registration, show the
 * password screen, continue with social login, or report an error. SMS requests run on the IO
 * dispatcher in viewModelScope. On success they report an event and open the next screen through
 * onAuthSmsSent or onRegSmsSent. The loading flag is shared: the init block copies the use case's
 * loading state into it, and showPassword sets it to false.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.RegTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TurboAuthViewModel(
    clientChooser: ClientChooser,
    contextUtils: ContextUtils,
    analyticsHelper: AnalyticsHelper,
    properties: ClientLoginProperties,
    private val statefulReporter: DomikStatefulReporter,
    private val authRouter: AuthRouter,
    private val regRouter: RegRouter,
    private val domikRouter: DomikRouter,
    private val requestSmsRegUseCase: RequestSmsUseCase<RegTrack>,
    private val requestSmsAuthUseCase: RequestSmsUseCase<AuthTrack>,
    private val startAuthorizationUseCase: StartAuthorizationUseCase,
) : BaseViewModel() {

    init {
        // Mirror the authorization loading state into the screen's loading indicator.
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope, so the flag follows every emission until
            // the view model is cleared.
            startAuthorizationUseCase.loadingState.collect { isLoading.postValue(it) }
        }
    }

    /**
     * Magic link results come back here: success goes to onSendMagicLinkSuccess, while a failure
     * is turned into an error code and passed to onError with its lite track.
     */
    private val trackHandler = DomikTrackHandler(
        clientChooser,
        contextUtils,
        analyticsHelper,
        properties,
        onSendMagicLinkSuccess = this::onSendMagicLinkSuccess,
        onSendMagicLinkError = { liteTrack, throwable ->
            onError(liteTrack, errors.exceptionToErrorCode(throwable))
        }
    ).registerCloseable()

    /**
     * SMS authorization is requested with no number and canGoBack true. Login restore becomes an
     * SMS registration track with confirm method BY_SMS and type TURBO_AUTH_AUTH. Instant password
     * authorization is always reported as an error.
     */
    fun start(currentTrack: AuthTrack) {
        viewModelScope.launch(Dispatchers.IO) {
            startAuthorizationUseCase.request(
                StartAuthorizationUseCase.Params(
                    currentTrack,
                    onCanAuthorizeByMagicLink = trackHandler::sendMagicLink,
                    onCanAuthorizeBySms = { requestSmsAuth(it, null, true) },
                    onCanAuthorizeByPasswordInstant = { onError(it, errors.exceptionToErrorCode(RuntimeException("instant auth by a password not possible"))) },
                    onCanAuthorizeShowPassword = this::showPassword,
                    onCanAuthorizeByLoginRestore = {
                        requestSmsRegistration(
                            it.withConfirmMethod(ConfirmMethod.BY_SMS).withType(RegTrack.Type.TURBO_AUTH_AUTH),
                            null
                        )
                    },
                    onCanRegister = this::onCanRegister,
                    onCanLiteRegister = this::onCanLiteRegister,
                    onSocialAuth = this::onSocialAuth,
                    onError = this::onError
                )
            )
        }
    }

    /**
     * Reports the password event, opens the auth screen without relogin and sets the loading flag
     * to false.
     */
    private fun showPassword(track: AuthTrack) {
        statefulReporter.report(ReporterEvent.password)
        authRouter.showAuthScreen(track, needRelogin = false)
        isLoading.value = false
    }

    /**
     * The track is not used; only the error reaches domikRouter.
     */
    private fun <T : BaseTrack> onError(track: T, eventError: EventError) {
        domikRouter.onEventError(eventError)
    }

    /**
     * The track screen is shown with needRestart false whatever value the handler passes in.
     */
    private fun onSendMagicLinkSuccess(track: LiteTrack, needRestart: Boolean) {
        statefulReporter.report(ReporterEvent.magicLinkSent)
        authRouter.showTrackScreen(track, needRestart = false)
    }

    private fun onSocialAuth(track: AuthTrack) {
        domikRouter.continueWithLogin(relogin = false, track)
    }

    private fun onAuthSmsSent(newTrack: AuthTrack, result: PhoneConfirmationResult) {
        statefulReporter.report(ReporterEvent.authSmsSendingSuccess)
        authRouter.showRegistrationScreen(newTrack, result, needRestart = false)
    }

    private fun onRegSmsSent(newTrack: RegTrack, result: PhoneConfirmationResult) {
        statefulReporter.report(ReporterEvent.regSmsSendingSuccess)
        regRouter.showRegistrationSmsSent(newTrack, result, needRestart = false)
    }

    /**
     * An already confirmed phone is only logged, and only when the logger is enabled; no screen is
     * opened for it. Progress goes to handleAuthLoading and errors go to showError.
     */
    private fun requestSmsAuth(track: AuthTrack, number: String?, canGoBack: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            requestSmsAuthUseCase.request(
                RequestSmsUseCase.Params(
                    track,
                    number,
                    canGoBack,
                    onSmsRequested = ::onAuthSmsSent,
                    onPhoneConfirmed = {
                        if (ErrorLogger.isEnabled()) {
                            ErrorLogger.log("phone already confirmed in turboauth")
                        }
                    },
                    onError = { showError(it) },
                    onProgress = this::handleAuthLoading
                )
            )
        }
    }

    /**
     * canGoBack is not passed, so its default in Params applies. Unlike requestSmsAuth, an already
     * confirmed phone is turned into an error here.
     */
    private fun requestSmsRegistration(newTrack: RegTrack, number: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            requestSmsRegUseCase.request(
                RequestSmsUseCase.Params(
                    newTrack,
                    number,
                    onSmsRequested = ::onRegSmsSent,
                    onPhoneConfirmed = {
                        onError(it, errors.exceptionToErrorCode(RuntimeException("onPhoneConfirmed in TurboAuthViewModel")))
                    },
                    onError = { showError(it) },
                    onProgress = this::handleAuthLoading
                )
            )
        }
    }

    /**
     * Example: a track with no previousTrack, whose login properties carry both a turbo auth uid
     * and a secret, calls start again with a fresh track that holds that secret and continues from
     * this one. Any other track falls through to registration.
     */
    private fun onCanRegister(track: AuthTrack) {
        // Without a previous track, turbo auth parameters of the login properties start a new track.
        if (track.previousTrack == null &&
            track.loginProperties.turboAuthParams?.uid != null &&
            track.loginProperties.turboAuthParams?.secret != null
        ) {
            start(
                AuthTrack.create(track.loginProperties)
                    .withSecret(track.loginProperties.turboAuthParams?.secret)
                    .continueWith(track)
            )
            // Returning here stops the registration path below from also running for the same
            // track.
            return
        }

        // The previous track is preferred over the current one. Registration needs an account, so
        // without one the error code fake.account.not_found.login is sent instead.
        val mayBeAccount = track.previousTrack ?: track
        if (mayBeAccount.account == null) {
            onError(mayBeAccount, EventError("fake.account.not_found.login"))
        } else {
            statefulReporter.report(ReporterEvent.registration)
            requestSmsRegistration(
                RegTrack.create(mayBeAccount, RegTrack.Type.TURBO_AUTH_REG), null
            )
        }
    }

    /**
     * A missing previous track, or one with no account, leads to lite registration through the
     * auth prompt. Otherwise full SMS registration starts from the previous track, the same way as
     * in onCanRegister.
     */
    private fun onCanLiteRegister(track: AuthTrack) {
        if (track.previousTrack?.account == null) {
            statefulReporter.report(ReporterEvent.liteRegistration)
            domikRouter.showAuthPrompt(track, false)
        } else {
            statefulReporter.report(ReporterEvent.registration)
            requestSmsRegistration(
                RegTrack.create(track.previousTrack, RegTrack.Type.TURBO_AUTH_REG), null
            )
        }
    }
}
