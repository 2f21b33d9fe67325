/*
 * Signs a user in with a cookie taken from a web view. authorizeByCookie first marks an
 * interaction as active, then runs the cookie use case in viewModelScope. A success posts the
 * MasterAccount to authResult. A failure clears the active flag, maps the exception to an error
 * code, and sends that code both to events and to analytics.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.ui.AuthErrorMapper as TransientErrors
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.util.SingleLiveEvent as EventLiveData
import kotlinx.coroutines.launch

internal class AuthInWebViewViewModel(
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val eventReporter: AuthAnalyticsReporter2,
) : BaseViewModel() {

    val errors: TransientErrors = TransientErrors()
    val authResult: EventLiveData<MasterAccount> = EventLiveData()

    /**
     * A null track is allowed. The request then carries a null track id.
     */
    fun authorizeByCookie(track: AuthTrack?, cookie: Cookie) {
        hasActiveInteractions
            .postValue(true)
        viewModelScope.launch {
            // The analytics source is always TV_AUTH, whatever screen calls this.
            val params = AuthByCookieUseCase.AuthByCookieParams(
                cookie,
                AnalyticsFromValue.TV_AUTH,
                track?.trackId
            )
            authByCookieUseCase
                .execute(params)
                .onSuccess {
                    authResult.postValue(it)
                }
                .onFailure {
                    hasActiveInteractions
                        .postValue(false)
                    // The same code is posted to the UI and sent to the reporter, so the two
                    // always agree.
                    val errorCode = errors.exceptionToErrorCode(it)
                    events
                        .postValue(errorCode)
                    eventReporter
                        .reportUiError(errorCode)
                }
        }
    }
}
