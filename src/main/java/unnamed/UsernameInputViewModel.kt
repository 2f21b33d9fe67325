/*
 * Connects login suggestions, authorization and registration for a RegTrack. Four use cases are
 * bound to this view model and share its errors channel. Loading suggestions reports an event and
 * passes the accounts to regRouter, along with the registration use case and the authorize action.
 * Authorization can fall back to requesting an SMS. Success shows the code screen, and phone
 * confirmation retries authorization with the track's login.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.domik.RegTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UsernameInputViewModel(
    domikLoginHelper: DomikLoginHelper,
    clientChooser: BackendClientChooser,
    loginSuggestionsRequest: LoginSuggestionsRequest,
    domikRouter: DomikRouter2,
    private val regRouter: RegRouter,
    private val statefulReporter: DomikStatefulReporter,
    private val requestSmsUseCase: RequestSmsUseCase<RegTrack>
) : BaseViewModel() {
    /**
     * This login finishes through onRegistrationFinishedNoRouting. The authorize and register
     * paths below use routing calls.
     */
    private val loginUseCase = bindUseCase(
        PhonishLoginUseCase(
            domikLoginHelper,
            errors,
            { t, r -> statefulReporter.reportEvent(UsernameInputEvent.successPhonishAuth); domikRouter.onRegistrationFinishedNoRouting(t, r) })
    )
    private val authorizeUseCase = bindUseCase(NeoPhonishAuthUseCase(
        domikLoginHelper,
        errors,
        { t, r -> statefulReporter.reportEvent(UsernameInputEvent.successNeoPhonishAuth); domikRouter.onRegistrationFinished(t, r) },
        { t -> requestSms(t) })
    )
    private val registerUseCase = bindUseCase(NeoPhonishRegUseCase(
        domikLoginHelper,
        errors,
        { t, r -> statefulReporter.reportEvent(RegistrationEvent.successNeoPhonishReg); domikRouter.finishRegistration(t, r) }
    ))
    private val suggestionsUseCase = bindUseCase(LoginSuggestionsUseCase(
        clientChooser, loginSuggestionsRequest, errors, { t, accounts ->
            statefulReporter.reportEvent(UsernameInputEvent.suggestionRequested)

            regRouter.showAccountSuggestions(
                t,
                accounts,
                registerUseCase,
                authorizeUseCase::authorize,
                { errorEvent().emit(AuthError("no auth methods")) }
            )
        }
    ))

    private fun requestSms(t: RegTrack) {
        // Runs on Dispatchers.IO inside viewModelScope, so the request is cancelled when the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            requestSmsUseCase.execute(RequestSmsUseCase.Params(
                t, null,
                onSuccess = { track, result ->
                    statefulReporter.reportEvent(UsernameInputEvent.smsSent)
                    regRouter.showSmsCode(track, result)
                },
                onPhoneConfirmed = { track -> authorizeUseCase.authorize(track, track.login!!) },
                onError = { handleError(it) },
                onProgress = { showProgress(it) }))
        }
    }

    fun loadSuggestions(regTrack: RegTrack) {
        suggestionsUseCase.loadSuggestions(regTrack)
    }
}
