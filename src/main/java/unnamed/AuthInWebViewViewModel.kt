package unnamed

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.ui.domik.AuthTrack
import kotlinx.coroutines.launch

internal class AuthInWebViewViewModel(
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val eventReporter: EventReporter,
) : BaseViewModel() {

    val errors: TransientErrors = TransientErrors()
    val authResult: EventLiveData<MasterAccount> = EventLiveData()

    /**
     * A null track sends no track id with the cookie.
     */
    fun authorizeByCookie(track: AuthTrack?, cookie: Cookie) {
        // Progress turns on before the request and is turned off only on failure; success posts
        // the account to authResult.
        showProgressData()
            .postValue(true)
        viewModelScope.launch {
            val params = AuthByCookieUseCase.AuthByCookieParams(
                cookie,
                AppConfig.current.environment(),
                track?.trackId()
            )
            authByCookieUseCase
                .execute(params)
                .onSuccess {
                    authResult.postValue(it)
                }
                .onFailure {
                    showProgressData()
                        .postValue(false)
                    // The failure is mapped to one error code, used for both the UI error and the
                    // report.
                    val errorCode = errors.exceptionToErrorCode(it)
                    errorCodeData()
                        .postValue(errorCode)
                    eventReporter
                        .reportError(errorCode)
                }
        }
    }
}
