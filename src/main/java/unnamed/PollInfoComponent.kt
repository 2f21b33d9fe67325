package unnamed

import android.app.Activity

/**
 * The graph of the poll results screen of one profile (Profile.root, PollInfoActivity): the poll's
 * results from the backend (GetPollInfoUseCase), the rows over them (PollInfoAdapter) and the
 * screen's brick.
 */
class PollInfoComponent private constructor(
    /** The screen PollInfoActivity shows. */
    val screen: BaseBrick,
) {
    class Builder(private val profile: Profile) {
        private var activity: Activity? = null
        private var presenter: ActivityPermissionRequester? = null
        private var preferences: Preferences? = null
        private var arguments: ViewModelFactoryHelper? = null

        fun activity(activity: Activity): Builder = apply { this.activity = activity }

        /** The activity's permission requester (the screen asks for none). */
        fun presenter(presenter: ActivityPermissionRequester): Builder = apply { this.presenter = presenter }

        fun preferences(preferences: Preferences): Builder = apply { this.preferences = preferences }

        fun arguments(arguments: ViewModelFactoryHelper): Builder = apply { this.arguments = arguments }

        fun build(): PollInfoComponent {
            val activity = checkNotNull(activity) { "activity not set" }
            checkNotNull(presenter) { "presenter not set" }
            val preferences = checkNotNull(preferences) { "preferences not set" }
            val arguments = checkNotNull(arguments) { "arguments not set" }
            // The user component is only touched on the profile's logic looper: the use case works there.
            val dispatchers = Dispatchers2(background = profile.appDispatchers.logic)
            val getPollInfoUseCase = ProviderFactory2.newInstance(profile.componentScopeManager, dispatchers)
            val adapter = ServiceFactory3.newInstance(
                MessengerAvatarLoader({ profile.profileComponent().imageManager() }, AvatarCreator()),
                MessengerComponents.appComponent(activity).coroutineScopes(),
                preferences,
                arguments,
            )
            return PollInfoComponent(PollInfoBrick(activity, PollInfoUi(activity), adapter, getPollInfoUseCase, arguments))
        }
    }
}
