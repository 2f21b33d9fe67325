/*
 * Runs password authorization for an auth track and turns captcha challenges into observable
 * state. authorizeByPassword awaits the login helper inside viewModelScope. On success it routes
 * the result through domikRouter; on failure it hands the error to
 * processAuthorizeByPasswordError, which publishes a captcha URL, sends the track back to the
 * login screen or emits an error code. loadCaptcha fetches a captcha image through
 * imageLoadingClient and publishes it as captchaBitmap. Both operations raise isLoading first and
 * lower it when they end.
 */
package unnamed

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.domik.a
import kotlinx.coroutines.launch

/**
 * Viewmodel for captcha handling during password authorization.
 */
internal class CaptchaViewModel(
    private val domikLoginHelper: DomikLoginHelper,
    private val imageLoadingClient: ImageLoadingClient,
    private val eventReporter: EventReporter,
    private val domikRouter: DomikRouter2,
    private val authRouter: DomikRouter3,
    private val statefullReporter: DomikStatefulReporter
) : BaseViewModel() {

    /**
     * These are the mutable backing holders; the UI sees them only through the read-only LiveData
     * getters below.
     */
    private val captchaBitmapData = NotNullMutableLiveData<Bitmap>()
    private val captchaUrlData = NotNullMutableLiveData<String>()

    /**
     * Current captcha bitmap
     */
    val captchaBitmap: LiveData<Bitmap>
        get() = captchaBitmapData

    /**
     * Url for challenged captcha
     */
    val captchaUrl: LiveData<String>
        get() = captchaUrlData

    /**
     * Initiate authorization for [authTrack] with user password [password]
     *
     * @param authTrack        auth track for current authorization process
     * @param password         user password
     * @param captchaRequested whether captcha was already requested
     */
    fun authorizeByPassword(authTrack: a, password: String, captchaRequested: Boolean) {
        isLoading.setValue(true)
        viewModelScope.launch {
            val result = domikLoginHelper.authorizeByPassword(
                authTrack,
                password
            )

            result
                .onSuccess {
                    statefullReporter.C(AuthEvent.authSuccess)
                    domikRouter.handleAuthResult(authTrack, it)
                }
                .onFailure { processAuthorizeByPasswordError(authTrack, it, captchaRequested) }

            // This runs after either branch has completed, so the loading flag drops only once the
            // result has been routed or the error handled.
            isLoading.setValue(false)
        }
    }

    /**
     * Start load captcha image from [captchaImageUrl]
     *
     * @param captchaImageUrl url of captcha image to load
     */
    fun loadCaptcha(captchaImageUrl: String) {
        isLoading.setValue(true)
        val dispose: TaskHandle = imageLoadingClient.download(captchaImageUrl)
            .onMainThread()
            .subscribe(
                { bitmap: Bitmap -> captchaBitmapData.postValue(bitmap)
                    isLoading.setValue(false)
                } )
                { throwable: Throwable? ->
                    throwable?.let { error ->
                        Logger.d("Error download captcha", error)
                        authErrorLiveData.postValue(errors.exceptionToErrorCode(error))
                    }
                    isLoading.setValue(false)
                }
        // The download handle is passed to addDisposable rather than kept in a field.
        addDisposable(dispose)
    }

    fun processAuthorizeByPasswordError(authTrack: a, throwable: Throwable, captchaRequested: Boolean) {
        if (PassportLogger.isEnabled()) {
            PassportLogger.log(LogLevel.DEBUG, "processAuthorizeByPasswordError", throwable.toString())
        }
        val errorCode = errors.exceptionToErrorCode(throwable)
        // Example: a first attempt with captchaRequested false emits captcha.required and the URL;
        // a retry with captchaRequested true only replaces the URL.
        if (throwable is ChallengeRequiredException) {
            // the captcha-required error is shown only when captcha was not requested before
            if (!captchaRequested) {
                authErrorLiveData.setValue(AuthError("captcha.required"))
            }
            captchaUrlData.setValue(throwable.captchaUrl)
        } else if (throwable is WrongCaptchaException) {
            statefullReporter.C(AuthEvent.totpRequired)
            authRouter.showLoginScreen(authTrack)
        } else {
            authErrorLiveData.setValue(errorCode)
            eventReporter.reportError(errorCode)
        }
    }
}
