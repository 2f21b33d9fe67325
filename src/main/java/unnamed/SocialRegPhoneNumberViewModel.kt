/*
 * Asks RequestSmsUseCase to send a confirmation SMS during social registration. Each outcome
 * becomes a reporter step and a router call, and errors and progress go back to BaseViewModel.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SocialRegPhoneNumberViewModel internal constructor(
    private val socialRegRouter: SocialRegRouter,
    private val statefulReporter: DomikStatefulReporter,
    private val requestSmsUseCase: RequestSmsUseCase<PhoneConfirmationTrack>
) : BaseViewModel() {

    /**
     * countryIso may be null and is passed to the use case unchanged.
     */
    fun requestSms(track: PhoneConfirmationTrack, countryIso: String?) {
        // Launching in viewModelScope cancels the request when the view model is cleared, and
        // Dispatchers.Main keeps the router callbacks on the UI thread.
        viewModelScope.launch(Dispatchers.Main) {
            // Each outcome reports its step before routing. A confirmed phone goes straight to
            // registration.
            requestSmsUseCase.execute(
                RequestSmsUseCase.Params(
                    track = track,
                    countryIso = countryIso,
                    smsSentAction = { newTrack, result ->
                        statefulReporter.report(DomikStatefulReporter.Step.smsSent)
                        socialRegRouter.showResultDialog(newTrack, result)
                    },
                    authAction = { newTrack ->
                        statefulReporter.report(DomikStatefulReporter.Step.phoneConfirmed)
                        socialRegRouter.showRegistration(newTrack, popAllFragments = false)
                    },
                    onError = {
                        onError(it)
                    },
                    onProgressChanged = {
                        onProgressChange(it)
                    }
                )
            )
        }
    }
}
