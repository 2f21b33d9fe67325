/*
 * Runs a relogin flow for an AuthTrack: startRelogin hands StartAuthorizationUseCase a set of
 * callbacks on an IO coroutine. Whichever callback the use case invokes routes the user to a magic
 * link, an SMS request, the password screen, registration, social auth or an error dialog. Most of
 * these routes first report their step through statefulReporter. Loading state follows the use
 * case's progress flow from init. The forceRelogin flag stored by startRelogin is read later by
 * showPassword.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.LiteTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ReloginViewModel(
    clientChooser: ClientChooser,
    private val domikRouter: DomikRouter2,
    contextUtils: ContextUtils3,
    analyticsHelper: AnalyticsHelper,
    properties: Properties,
    private val authRouter: DomikRouter3,
    private val statefulReporter: DomikStatefulReporter,
    private val requestSmsUseCase: RequestSmsUseCase<AuthTrack>,
    private val startAuthorizationUseCase: StartAuthorizationUseCase,
) : BaseViewModel() {

    /**
     * Stays false until startRelogin sets it; showPassword passes it on when opening the password
     * screen.
     */
    private var forceRelogin: Boolean = false

    init {
        // Collects for the view model's lifetime, copying each progress value from the
        // authorization use case into loading.
        viewModelScope.launch {
            startAuthorizationUseCase.progressFlow().collect { isLoading ->
                loading().value = isLoading
            }
        }
    }

    /**
     * Its success and failure results come back through onSendMagicLinkSuccess and
     * onSendMagicLinkError.
     */
    private val magicLinkSender: DomikTrackHandler =
        registerHandler(DomikTrackHandler(
            clientChooser, contextUtils, analyticsHelper, properties, ::onSendMagicLinkSuccess, ::onSendMagicLinkError
        ))

    fun onError(authTrack: AuthTrack, errorCode: EventError) {
        // Uses postValue because this runs as a callback from the use case executed on
        // Dispatchers.IO, not on the main thread.
        loading().postValue(false)
        statefulReporter.C(AuthFlowStep.error)
        authRouter.showErrorDialog(authTrack, errorCode)
    }

    fun onSendMagicLinkError(track: LiteTrack, throwable: Throwable) {
        error().postValue(ErrorLogs.fromThrowable(throwable))
    }

    fun onSendMagicLinkSuccess(track: LiteTrack, displayLogoutButton: Boolean) {
        statefulReporter.C(AuthFlowStep.magicLinkSent)
        authRouter.showTrackScreen(track, false)
    }

    fun onSocialAuth(track: AuthTrack) {
        domikRouter.continueAuthTrack(false, track)
    }

    /**
     * reuseExisting is passed through as authBySms; the SMS route in startRelogin always calls
     * this with a null country and true.
     */
    fun requestSms(track: AuthTrack, country: String?, reuseExisting: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val p = RequestSmsUseCase.Params(
                track = track,
                country = country,
                authBySms = reuseExisting,
                onSmsRequested = { smsTrack, result ->
                    statefulReporter.C(AuthFlowStep.smsSendingSuccess)
                    authRouter.showRegistrationScreen(smsTrack, result, false)
                },
                onPhoneConfirmed = {
                    if (ErrorLogger.isEnabled()) ErrorLogger.d("phone already confirmed in relogin")
                },
                onError = ::postError,
                onProgress = ::postLoading,
            )
            requestSmsUseCase.execute(p)
        }
    }

    fun showPassword(track: AuthTrack) {
        statefulReporter.C(AuthFlowStep.password)
        // Uses whatever flag the most recent startRelogin call stored.
        authRouter.showAuthWithAccountChange(track, forceRelogin)
        loading().postValue(false)
    }

    internal fun startRelogin(authTrack: AuthTrack, forceRelogin: Boolean) {
        this.forceRelogin = forceRelogin
        viewModelScope.launch(Dispatchers.IO) {
            val p = StartAuthorizationUseCase.Params(
                authTrack = authTrack,

                onCanAuthorizeByMagicLink = magicLinkSender::sendMagicLink,
                onCanAuthorizeBySms = { requestSms(it, null, true) },
                onCanAuthorizeByPasswordInstant = ::showPassword,
                onCanAuthorizeShowPassword = ::showPassword,
                onCanAuthorizeByLoginRestore = { track -> domikRouter.showRegistration(track, false) },
                onCanRegister = ::onCanRegister,
                onCanLiteRegister = ::onCanLiteRegister,
                onSocialAuth = ::onSocialAuth,
                onError = ::onError,
            )
            startAuthorizationUseCase.execute(p)
        }
    }

    fun onCanLiteRegister(track: AuthTrack) {
        statefulReporter.C(AuthFlowStep.liteRegistration)
        domikRouter.showLiteRegistration(track)
    }

    fun onCanRegister(track: AuthTrack) {
        statefulReporter.C(AuthFlowStep.accountNotFound)
        // When no account is found, the user sees an account.not_found error dialog rather than a
        // registration screen.
        authRouter.showErrorDialog(track, EventError("account.not_found"))
    }

}
