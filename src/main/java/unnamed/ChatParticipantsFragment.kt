/*
 * Builds the participants screen's brick in one suspend step. It waits in turn for the activity
 * component, the first user component and the chat's component from the chat scope bridge. It then
 * wires them into a members list, a search list and a shared search manager. The brick is made
 * only after all three awaits return.
 */
package unnamed

import android.app.Activity
import com.yandex.messaging.navigation.MessengerFragmentScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.first

/**
 * The participants screen of a chat (the router opens it for MessagingAction.ChannelParticipants with
 * ParticipantsArguments): the chat's ChatParticipantsBrick, made once the signed-in user's component
 * and the chat's component are had.
 */
class ChatParticipantsFragment(
    private val hostActivity: Activity,
    activityComponentAsync: Deferred<ActivityComponent>,
) : ActivityBrick<ParticipantsArguments>(hostActivity, activityComponentAsync) {

    override suspend fun createBrick(): BaseBrick {
        val profile = activityComponentAsync.await().profile()
        val chatRequest = ChatRequests.existing(args.chatId)
        val bridge = profile.profileComponent().chatScopeBridge()
        // first() takes the user component current at this moment and does not follow later
        // changes of user.
        val user = profile.userComponentHolder.userComponentFlow().first()
        // Suspends until the bridge has this chat's component. Its membership controller's error
        // observable is passed to the brick below.
        val chat = bridge.awaitChatComponent(chatRequest)
        val scopes = MessengerComponents.appComponent(hostActivity).coroutineScopes()
        // Made with this fragment, this scope is shared by both adapters and the brick.
        val fragmentScope = MessengerFragmentScope(this, scopes, scopes.dispatchers())
        val userInfo = GetUserInfoUseCase(profile.userComponentHolder, profile.appDispatchers, profile.profileComponent().appDatabase())
        // A single search manager serves two places: the search adapter lists its results, and the
        // BrickProvider hands out this same instance.
        val searchManager = ChatParticipantsSearchManager(chatRequest, ChatAdminsObservable(bridge, scopes),
            SearchChatParticipantsUseCase(bridge, Dispatchers2()), ParticipantsCache(), scopes)
        return ChatParticipantsBrick(
            hostActivity,
            chatRequest,
            GetChatInfoUseCase(profile),
            ParticipantsMembersAdapter(userInfo, fragmentScope, chatRequest, chat, user.chatRoleChanges(), profile.chatActionDispatcher, user.ownGuid().get()),
            ParticipantsSearchAdapter(userInfo, fragmentScope, searchManager),
            user.messengerApi.privacyRestrictions,
            chat.chatMembershipController.errorObservable,
            BrickProvider { searchManager },
            fragmentScope,
        )
    }
}
