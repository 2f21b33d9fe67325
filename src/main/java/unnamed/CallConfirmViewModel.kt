/*
 * Drives the phone-confirmation step of registration. useSmsForConfirm starts the registration use
 * case, and callback then routes to the username form or the SMS sending screen, handles errors,
 * sets the loading flag, or posts a sending result. A submitted code goes to smsVerifier, whose
 * success hook is processSuccessSms. That hook either finishes registration through
 * registrationProcessor or opens the username form. Both helpers are wrapped in track and receive
 * the same errors object.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.domik.RegTrack
import kotlinx.coroutines.launch

class CallConfirmViewModel(
    domikLoginHelper: DomikLoginHelper,
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    domikRouter: DomikRouter,
    private val regRouter: RegistrationRouter,
    private val statefulReporter: DomikStatefulReporter,
    private val startRegistrationUseCase: StartRegistrationUseCase,
) : BaseViewModel() {
    private val sendingResults = EventLiveData<PhoneConfirmation>()

    /**
     * On success this passes successPhonishAuth to statefulReporter, then forwards the track and
     * result to domikRouter.onRegistrationFinishedNoRouting.
     */
    private val registrationProcessor = track(RegistrationProcessor(
        domikLoginHelper,
        errors
    ) { registrationTrack, result ->
        statefulReporter.C(DomikScreenEvent.successPhonishAuth)
        domikRouter.onRegistrationFinishedNoRouting(registrationTrack, result)
    })

    private val callback = object : StartRegistrationUseCase.Callback {
        override fun onError(error: AuthError) {
            handleError(error)
        }

        override fun onUsernameRequired(regTrack: RegTrack) {
            statefulReporter.C(DomikScreenEvent.username)
            regRouter.showRegistration(regTrack)
        }

        override fun onSmsSent(regTrack: RegTrack, smsCodeSendingResult: PhoneConfirmation) {
            statefulReporter.C(DomikScreenEvent.smsSent)
            regRouter.showSmsCodeSending(regTrack, smsCodeSendingResult, true)
        }

        override fun onSmsSendingResult(
            regTrack: RegTrack,
            result: PhoneConfirmation,
        ) {
            sendingResults.postValue(result)
        }

        override fun onLoading(isLoading: Boolean) {
            setLoading(isLoading)
        }
    }

    private val smsVerifier = track(SmsVerifier(smsCodeVerificationRequest, errors, ::processSuccessSms))

    /**
     * A track for which P() holds, or whose filter p() accepts AccountType.PHONISH, is registered
     * right away. Any other track is sent to the registration form, and false is passed with it.
     */
    private fun processSuccessSms(regTrack: RegTrack) {
        when {
            regTrack.P() || regTrack.f().filter.p(AccountType.PHONISH) ->
                registrationProcessor.process(regTrack)
            else -> {
                statefulReporter.C(DomikScreenEvent.username)
                regRouter.showRegistration(regTrack, false)
            }
        }
    }

    fun useSmsForConfirm(regTrack: RegTrack) {
        // The use case runs in a coroutine with the context from uk3.b(). Its outcome comes back
        // only through callback, not as a return value.
        viewModelScope.launch(uk3.b()) {
            startRegistrationUseCase.execute(StartRegistrationUseCase.Params(
                useTags = regTrack.Y(ConfirmationMethod.BY_SMS),
                phoneNumber = regTrack.l(),
                callback = callback
            ))
        }
    }

    /**
     * On success, smsVerifier calls processSuccessSms with the track.
     */
    fun submitSmsCode(regTrack: RegTrack, code: String) {
        smsVerifier.submit(regTrack, code)
    }
}
