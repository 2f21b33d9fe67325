/*
 * View model for the SMS code step. Once the code is verified, it logs in with the track through
 * an auth helper that shares this model's errors. A successful login is reported and handed to the
 * router. The helper's other callback forwards a track to handleTrack.
 */
package unnamed

import com.yandex.passport.internal.analytics.DomikStatefulReporter

internal class SmsCodePresenter(
    domikLoginHelper: DomikLoginHelper,
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    domikRouter: DomikRouter,
    statefulReporter: DomikStatefulReporter,
    requestSmsUseCase: RequestSmsUseCase<com.yandex.passport.internal.ui.domik.e>
) : BaseSmsViewModel<com.yandex.passport.internal.ui.domik.e>(smsCodeVerificationRequest, requestSmsUseCase) {

    val presenter: DomikAuthViewModel =
        registerHelper(DomikAuthViewModel(
            domikLoginHelper,
            errors,
            { regTrack: com.yandex.passport.internal.ui.domik.e, domikResult: com.yandex.passport.internal.ui.domik.c ->
                statefulReporter.C(AuthSuccessStatus.successNeoPhonishAuth)
                // Success is reported before the router takes over.
                domikRouter.onRegistrationFinished(regTrack, domikResult)
            },
            { handleTrack(it) }
        ))

    override fun onSmsCodeVerified(track: com.yandex.passport.internal.ui.domik.e) {
        // The track's t() value is asserted non-null and throws NullPointerException if absent.
        presenter.login(track, track.t()!!)
    }
}
