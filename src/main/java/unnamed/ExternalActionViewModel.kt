/*
 * Runs cookie-based authorization for the domik flow on the IO dispatcher and publishes progress
 * and error state. authorizeByCookie turns progress on and executes the use case. On success it
 * reports the event and hands the final track to the router as a password-method result. On
 * failure it turns progress off, maps the exception to an error code, posts that code to the UI
 * and reports it.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.domik.DomikFragmentDependencies
import com.yandex.passport.internal.ui.domik.DomikResult
import kotlinx.coroutines.launch

class ExternalActionViewModel(
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val eventReporter: EventReporter,
    private val domikRouter: DomikRouter2,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val statefulReporter: DomikStatefulReporter
) : BaseViewModel() {

    fun authorizeByCookie(currentTrack: DomikFragmentDependencies?, cookie: Cookie) {
        // Progress stays on after success; only the failure path clears it.
        showProgressData().m(true)

        viewModelScope.launch(coroutineDispatchers.io()) {
            // With no current track, socialConfirmation is passed as null.
            val params = AuthByCookieUseCase.AuthByCookieParams(
                cookie = cookie,
                eventError = AppConfig.DEFAULT.eventError(),
                socialConfirmation = currentTrack?.socialConfirmation()
            )
            val result = authByCookieUseCase.execute(params)
            result
                .onSuccess { finalTrack ->
                    statefulReporter.reportEvent(AuthOutcome.authSuccess)
                    domikRouter.finishAuthorization(currentTrack, DomikResult.create(finalTrack, null, AuthMethod.PASSWORD))
                }
                .exceptionOrNull()
                ?.let { exception ->
                    showProgressData().m(false)
                    // The exception is converted once, so the UI event and the reporter receive
                    // the same error code.
                    val authError = errors.exceptionToErrorCode(exception)
                    errorCodeEvent().m(authError)
                    eventReporter.reportError(authError)
                }
        }
    }
}
