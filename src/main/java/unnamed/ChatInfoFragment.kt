package unnamed

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.first

/**
 * The chat info screen (the router opens it for MessagingAction.ChatInfo with RequestArguments):
 * ChatInfoBrick with ParticipantsCountBrick and GetChatMuteStateUseCase, made
 * once the signed-in user's component is had.
 */
class ChatInfoFragment(
    private val hostActivity: Activity,
    activityComponentAsync: Deferred<ActivityComponent>,
) : ActivityBrick<RequestArguments>(hostActivity, activityComponentAsync) {

    override suspend fun createBrick(): BaseBrick {
        val component = activityComponentAsync.await()
        val profile = component.profile()
        val chatRequest = ChatRequests.existing(args.chatId)
        val user = profile.userComponentHolder.userComponentFlow().first()
        val bridge = profile.profileComponent().chatScopeBridge()
        // The chats' components and infos are had on the logic looper.
        val dispatchers = Dispatchers2(background = profile.appDispatchers.logic)
        val getChatInfo = GetChatInfoUseCase(profile)
        val participantsCount = ParticipantsCountBrick(
            hostActivity,
            chatRequest,
            getChatInfo,
            GetParticipantsCountUseCase(profile.appDispatchers, getChatInfo, user.chatStorage()),
            ChatBackendConfigUseCase(profile.profileComponent().backendConfigBridge(), bridge, dispatchers),
            ParticipantsCountObservable(bridge, chatRequest, viewLifecycleOwner.lifecycleScope),
        )
        return ChatInfoBrick(
            ChatInfoUi(hostActivity),
            args.chatId,
            component.router(),
            DisplayChatObservable(hostActivity, profile),
            participantsCount,
            GetChatMuteStateUseCase(user.chatRepository, dispatchers),
            profile.chatActionDispatcher,
        )
    }
}
