/*
 * A view model that drives login after registration through one DomikLoginRunner registered as an
 * interaction. On success it reports regSuccess and lets the router finish with the track and
 * result. On failure it posts the mapped error code to errorCodeEvent.
 */
package unnamed

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.domik.d

class RegistrationPresenter(
    domikLoginHelper: DomikLoginHelper,
    liteRegRouter: DomikTrackRouter,
    statefulReporter: DomikStatefulReporter
) : BaseViewModel() {

    val registrationFlow: DomikLoginRunner = registerInteraction(
        DomikLoginRunner(
            loginHelper = domikLoginHelper,
            onSuccess = { track, domikResult ->
                statefulReporter.C(DomikScreenEvent.regSuccess)
                liteRegRouter.finishWithResult(track, domikResult)
            },
            onError = { track, e ->
                errorCodeEvent.postValue(errors.exceptionToErrorCode(e))
            }
        )
    )

    /**
     * Starts the shared flow with the track returned by T(password), not the incoming track
     * itself.
     */
    fun submitPassword(currentTrack: d, password: String) {
        registrationFlow.startLogin(currentTrack.T(password))
    }

    fun submitResult(track: d) {
        registrationFlow.startLogin(track)
    }
}
