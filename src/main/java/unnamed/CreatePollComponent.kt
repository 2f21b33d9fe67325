package unnamed

import android.app.Activity

/**
 * The graph of the create-poll screen of one profile (Profile.createPollBuilder): the chat's
 * rights and backend settings, the view model and the screen's brick over them.
 */
class CreatePollComponent private constructor(
    /** The screen CreatePollActivity shows. */
    val screen: BaseBrick,
) {
    class Builder(private val profile: Profile) {
        private var arguments: CreatePollArguments? = null
        private var activity: Activity? = null

        fun arguments(arguments: CreatePollArguments): Builder = apply { this.arguments = arguments }

        fun activity(activity: Activity): Builder = apply { this.activity = activity }

        fun build(): CreatePollComponent {
            val activity = checkNotNull(activity) { "activity not set" }
            val arguments = checkNotNull(arguments) { "arguments not set" }
            // The chats' components are only touched on the profile's logic looper: the use cases work there.
            val dispatchers = Dispatchers2(background = profile.appDispatchers.logic)
            val getCanMarkAsImportantUseCase = GetCanMarkAsImportantUseCase(
                ChatRightsUseCase(GetChatInfoUseCase(profile), dispatchers),
                ChatBackendConfigUseCase(profile.profileComponent().backendConfigBridge(), profile.profileComponent().chatScopeBridge(), dispatchers),
                dispatchers,
            )
            val coroutineScopes = MessengerComponents.appComponent(activity).coroutineScopes()
            val viewModel = CreatePollViewModel(activity, arguments.chatRequest, getCanMarkAsImportantUseCase, coroutineScopes)
            return CreatePollComponent(CreateMessagePollBrick(activity, CreatePollUi(activity), CreatePollAdapter(viewModel), viewModel))
        }
    }
}
