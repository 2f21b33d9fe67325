/*
 * Extends the base SMS view model for phone confirmation by passing it the verification request
 * and the SMS use case. Once a code is confirmed, it reports an event and shows registration for
 * the track.
 */
package unnamed

import com.yandex.passport.internal.analytics.DomikStatefulReporter

class PhoneConfirmationPresenter(
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    private val socialRegRouter: SocialRegRouter,
    private val statefulReporter: DomikStatefulReporter,
    requestSmsUseCase: RequestSmsUseCase<PhoneConfirmationTrack>
) : BaseSmsViewModel<PhoneConfirmationTrack>(
    smsCodeVerificationRequest,
    requestSmsUseCase
) {

    override fun onCodeConfirmed(track: PhoneConfirmationTrack) {
        statefulReporter.C(PhoneConfirmAction.phoneConfirmed)
        socialRegRouter.showRegistration(track, true)
    }
}
