/*
 * Drives the lite-registration phone-number screen. requestSms runs RequestSmsUseCase in
 * viewModelScope with callbacks that report analytics events and route the user, and processTrack
 * starts login through a DomikLoginRunner. On login success the runner reports regSuccess and
 * finishes through the router with the result; on failure it posts an error code mapped from the
 * exception. A confirmed phone hands the track and this same loginProcess to the router.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikTrack
import kotlinx.coroutines.launch

internal class LiteRegPhoneNumberViewModel constructor(
    domikLoginHelper: DomikLoginHelper,
    private val liteRegRouter: DomikTrackRouter,
    private val statefulReporter: DomikStatefulReporter,
    private val requestSmsUseCase: RequestSmsUseCase<DomikTrack>
) : BaseViewModel() {
    /**
     * Kept in one field so processTrack and the onPhoneConfirmed callback share the same runner.
     */
    private val loginProcess = register(DomikLoginRunner(domikLoginHelper, {track: DomikTrack, result: DomikResult ->
        this.statefulReporter.reportEvent(DomikEvent.regSuccess)
        this.liteRegRouter.finishWithResult(track, result)
    }) { track: DomikTrack, throwable: Exception ->
        this.errorCodeEvent.postValue(this.errorMapper.exceptionToErrorCode(throwable))
    })

    fun requestSms(track: DomikTrack, phoneNumber: String?) {
        viewModelScope.launch(uk3.b()) {
            // onSmsSent shows the result screen with the confirmation data, while onPhoneConfirmed
            // skips that screen and proceeds with the track; errors and progress go to the base
            // view model's display methods.
            val requestSmsUseCaseParams: RequestSmsUseCase.Params<DomikTrack> = RequestSmsUseCase.Params(
                track,
                phoneNumber,
                onSmsSent = { trackToPass: DomikTrack, phoneConfirmationResult: PhoneConfirmation ->
                    this@LiteRegPhoneNumberViewModel.statefulReporter.reportEvent(DomikEvent.smsSent)
                    this@LiteRegPhoneNumberViewModel.liteRegRouter.showResultScreen(trackToPass, phoneConfirmationResult)
                    Unit
                },
                onPhoneConfirmed = { trackToPass: DomikTrack ->
                    this@LiteRegPhoneNumberViewModel.statefulReporter.reportEvent(DomikEvent.phoneConfirmed)
                    this@LiteRegPhoneNumberViewModel.liteRegRouter.proceedWithTrack(trackToPass, this@LiteRegPhoneNumberViewModel.loginProcess)
                    Unit
                },
                onError = { error: AuthError ->
                    this@LiteRegPhoneNumberViewModel.showError(error)
                    Unit
                },
                onProgress = { value: Boolean ->
                    this@LiteRegPhoneNumberViewModel.showProgress(value)
                    Unit
                }
            )
            requestSmsUseCase.execute(requestSmsUseCaseParams)
        }
    }

    /**
     * Starts login for the given track directly, with no SMS step.
     */
    fun processTrack(track: DomikTrack) {
        loginProcess.startLogin(track)
    }
}
