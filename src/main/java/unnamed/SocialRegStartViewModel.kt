/*
 * Starts social registration from a phone confirmation track and routes the user by the outcome.
 * The init block copies the use case's error and loading flows into the base class's error and
 * loading holders with postValue. start runs the use case on the main dispatcher. Success opens
 * the neophonish screen, while RegNotRequired reports the event and the success step, then hands
 * the track to domikRouter.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.domik.DomikResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SocialRegStartViewModel(
    private val socialRegRouter: SocialRegRouter,
    private val eventReporter: EventReporter,
    private val statefulReporter: DomikStatefulReporter,
    private val domikRouter: DomikRouter,
    private val socialRegStartInteraction: SocialRegistrationStartUseCase
) : BaseViewModel() {

    init {
        val errors = socialRegStartInteraction.errors()
        viewModelScope.launch {
            errors.collect { error.postValue(it) }
        }
        val loadingState = socialRegStartInteraction.loading()
        viewModelScope.launch {
            loadingState.collect { loading.postValue(it) }
        }
    }

    fun start(currentTrack: PhoneConfirmationTrack) {
        viewModelScope.launch(Dispatchers.Main) {
            // Only a successful execute is acted on here, and any result other than the two
            // checked types does nothing.
            socialRegStartInteraction.execute(SocialRegistrationStartUseCase.Params(currentTrack))
                .onSuccess { result ->
                    if (result is SocialRegistrationStartUseCase.Result.Success) {
                        socialRegRouter.showNeophonish(result.socialRegistrationTrack)

                    } else if (result is SocialRegistrationStartUseCase.Result.RegNotRequired) {
                        val socialRegistrationTrack = result.socialRegistrationTrack
                        eventReporter.reportRegNotRequired()
                        statefulReporter.reportStep(RegistrationStep.regSuccess)
                        // The result is built from the track's master account, with null as the
                        // second argument and AuthMethod.EMPTY.
                        domikRouter.onTrackResult(
                            socialRegistrationTrack,
                            DomikResult.create(socialRegistrationTrack.masterAccount, null, AuthMethod.EMPTY)
                        )
                    }
                }
        }
    }
}
