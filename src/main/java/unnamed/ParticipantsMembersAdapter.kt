package unnamed

import android.view.View
import android.widget.PopupMenu
import com.yandex.messaging.internal.entities.BusinessItem
import com.yandex.messaging.internal.entities.ChatParticipantsReducedParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The chat's members as the backend lists them (get_chat_members through the chat's
 * ChatParticipantsApiController, which stores the users), read again when a member is added or
 * removed (the user's ChatRoleChangesObservable). When the user is an admin of the chat (the backend
 * lets an admin only), the row of another user has a menu that removes the user from the chat (the
 * profile's chat actions: removeChatMember).
 */
class ParticipantsMembersAdapter(
    userInfo: GetUserInfoUseCase,
    scope: CoroutineScope,
    private val chatRequest: ChatRequest,
    private val chatComponent: ChatComponent,
    private val roleChanges: ChatRoleChangesObservable,
    private val actions: ChatActionDispatcher,
    private val ownGuid: String?,
) : ParticipantsAdapter(userInfo, scope), ChatRoleChangesObservable.Listener {

    private var reload: Job? = null

    override suspend fun load() {
        val members = withContext(Dispatchers.IO) {
            chatComponent.getChatParticipantsApiController().getParticipants(ChatParticipantsReducedParams(null, null, MAX_MEMBERS, false))
        }
        show(members)
    }

    override fun attach() = roleChanges.addListener(this)

    override fun detach() = roleChanges.removeListener(this)

    override fun onRoleAdded(role: ChatMemberRole, memberId: String) = loadAgain()

    override fun onRoleRemoved(role: ChatMemberRole, memberId: String) = loadAgain()

    /** A change of several roles at once reads the list once: a read not yet done gives way to the next. */
    private fun loadAgain() {
        reload?.cancel()
        reload = scope.launch { load() }
    }

    override fun bindMenu(row: Row, item: BusinessItem) {
        val removable = item is BusinessItem.User && item.guid != ownGuid && chat?.isAdmin == true
        row.menu.visibility = if (removable) View.VISIBLE else View.GONE
        row.menu.setOnClickListener { anchor ->
            val popup = PopupMenu(anchor.context, anchor)
            popup.menu.add(R.string.participants_remove_member).setOnMenuItemClickListener {
                actions.removeChatMember(chatRequest, item.id)
                true
            }
            popup.show()
        }
    }

    private companion object {
        const val MAX_MEMBERS = 100
    }
}
