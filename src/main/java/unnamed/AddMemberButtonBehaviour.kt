/*
 * A chat action that opens the user list in add-to-chat mode for the chat's id. It is enabled only
 * while the rights in the latest chat info, rebuilt as a RightsSet on each emission, include
 * AddUsers.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class AddMemberButtonBehaviour(
    private val router: MessengerRouter,
    private val chatRequest: ChatId2,
    private val getChatInfoUseCase: GetChatInfoUseCase
) : ActionProvider {

    override val titleResId: Int = StringIds.addMemberTitle

    override fun onClick() {
        router.openUserList(UserListArguments(Intention.ChannelParticipants.source, chatRequest.id(), UserListMode.ADD_TO_CHAT))
    }

    override fun enabledFlow(): Flow<Boolean> {
        return getChatInfoUseCase.getChatInfo(chatRequest).map { chatInfo ->
            RightsSet.fromRights(chatInfo.rights).contains(RightType.AddUsers)
        }
    }
}
