package unnamed

import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.ui.challenge.ChallengeModel
import com.yandex.passport.internal.ui.challenge.ChallengeViewModel

/**
 * The logout screen's view model: the model of the account to log out comes from the process
 * component's logout component, with the behaviour the screen set before it asks for the events.
 */
internal class LogoutViewModel : ChallengeViewModel() {

    private var behaviour: LogoutBehaviour = LogoutBehaviour.DROP_CLIENT_TOKEN

    fun setBehaviour(behaviour: LogoutBehaviour) {
        this.behaviour = behaviour
    }

    override fun createModel(uid: PassportUid): ChallengeModel =
        PassportDi.getPassportProcessGlobalComponent().createLogoutComponent()
            .uid(uid)
            .viewModel(this)
            .behaviour(behaviour)
            .build()
            .sessionProvider
            .get()
}
