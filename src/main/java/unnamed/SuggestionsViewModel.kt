/*
 * Handles choosing a suggested account during registration. It mirrors the identifier view model's
 * boolean and error state, delegates login to one helper and the registration result to another,
 * and requests SMS through a use case. Both helpers are created in init and registered with this
 * model's shared errors, so they exist before onSuggestionSelected or requestSms can run. Each
 * success path reports an analytics event before routing through domikRouter.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.domik.RegTrack
import kotlinx.coroutines.launch

class SuggestionsViewModel(private val domikRouter: DomikRouter2, private val statefulReporter: DomikStatefulReporter, domikLoginHelper: DomikLoginHelper, val regRouter: RegistrationRouter, private val identifierViewModel: IdentifierViewModel, private val requestSmsUseCase: RequestSmsUseCase<RegTrack>) : BaseViewModel() {
    private val suggestionHelper: DomikAuthViewModel
    val smsHelper: RegistrationViewModel

    init {
        // Relays the identifier model's boolean and error updates into this model's own live data.
        identifierViewModel.getBooleanLiveData().observe { forwardBoolean(it) }
        identifierViewModel.getErrorLiveData().observe { forwardError(it) }
        // The first lambda reports success and finishes registration; the trailing one sends the
        // track to requestSms.
        suggestionHelper = registerViewModel(DomikAuthViewModel(domikLoginHelper, errors, { regTrack, domikResult ->
            statefulReporter.C(DomikEvent.successNeoPhonishAuth)
            domikRouter.onRegistrationFinished(regTrack, domikResult)
        }) { regTrack -> requestSms(regTrack) })
        smsHelper = registerViewModel<RegistrationViewModel>(RegistrationViewModel(domikLoginHelper, errors, { regTrack, domikResult ->
            statefulReporter.C(RegistrationEvent.successNeoPhonishReg)
            domikRouter.showResultDialog(regTrack, domikResult)
        }))
    }

    private fun forwardBoolean(aBoolean: Boolean?) {
        getBooleanLiveData().setValue(aBoolean)
    }

    private fun forwardError(n: AuthError?) {
        getErrorLiveData().setValue(n)
    }

    /**
     * After reporting the selection, domikRouter receives three callbacks: log in with the
     * suggestion's login, post an error, or start authorization with a track carrying the
     * suggested account and uid.
     */
    fun onSuggestionSelected(rt: RegTrack, suggested: AccountSuggestions.Suggested) {
        statefulReporter.C(DomikEvent.suggestionSelected)
        domikRouter.selectSuggestedAccount(rt, suggested, {
            suggestionHelper.login(rt, suggested.getLogin())
        }, {
            // Uses postValue rather than setValue, so it works off the main thread.
            getErrorLiveData().postValue(AuthError("no auth methods"))
        }) { track ->
            // Auth track built for the selected suggested account
            identifierViewModel.startAuthorization(com.yandex.passport.internal.ui.domik.a.b(track.f()).l0(suggested.getAccount()).i0(suggested.getAccountUid()), rt.g())
        }
    }

    fun requestSms(regTrack: RegTrack) {
        // Launched in viewModelScope, so the request is cancelled when the model is cleared.
        viewModelScope.launch(uk3.b()) {
            // On phone confirmation, login reads t() from the track, and !! throws if it is null.
            val params: RequestSmsUseCase.Params<RegTrack> = RequestSmsUseCase.Params<RegTrack>(regTrack, null, onSmsRequested = { rt, result ->
                statefulReporter.C(DomikEvent.smsSent)
                regRouter.showDialogResult(rt, result)
            }, onPhoneConfirmed = { regTrack -> suggestionHelper.login(regTrack, regTrack.t()!!) }, onError = { showError(it) }, onProgress = { showProgress(it) })
            requestSmsUseCase.request(params)
        }
    }
}
