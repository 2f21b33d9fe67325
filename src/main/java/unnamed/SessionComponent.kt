package unnamed

import com.yandex.passport.internal.entities.PassportUid
import javax.inject.Provider

/**
 * The logout component of one account (createLogoutComponent): its uid, the logout screen's view
 * model and the logout behaviour give the account's LogoutModel.
 */
internal interface SessionComponent {

    interface Builder {
        fun uid(uid: PassportUid): Builder

        fun viewModel(viewModel: LogoutViewModel): Builder

        fun behaviour(behaviour: LogoutBehaviour): Builder

        fun build(): SessionComponent
    }

    /**
     * The wildcard suppression keeps the Java signature as Provider<LogoutModel>.
     */
    val sessionProvider: Provider<@JvmSuppressWildcards LogoutModel>
}
