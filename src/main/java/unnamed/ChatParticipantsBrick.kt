/*
 * Shows a chat's participants in one RecyclerView that swaps between a members adapter and a
 * search adapter. While attached, chat info from the use case feeds both adapters.
 * Privacy-restriction callbacks show a toast, and member-change errors open a dialog naming the
 * groups and departments that blocked the add. A non-null search query shows the search adapter,
 * and null brings back the members list. Only the adapter on screen is attached, and switchAdapter
 * detaches the old one before attaching the new one.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.internal.entities.chatcreate.AddRemoveUserError
import com.yandex.messaging.navigation.MessengerFragmentScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ChatParticipantsBrick(
    private val activity: Activity,
    private val chatRequest: ChatRequest,
    private val getChatInfoUseCase: GetChatInfoUseCase,
    private val membersAdapter: ParticipantsMembersAdapter,
    private val searchAdapter: ParticipantsSearchAdapter,
    private val privacyApiRestrictionsObservable: PrivacyRestrictionsObservable,
    private val changeChatMemberErrorsObservable: ChangeChatMemberErrors,
    private val searchManager: BrickProvider<ChatParticipantsSearchManager>,
    private val fragmentScope: MessengerFragmentScope,
) : BaseBrick(), PrivacyRestrictionsObservable.Listener {

    private val rootView = inflate(activity, R.layout.msg_b_chat_participants)

    /**
     * Starts as the members list; only switchAdapter replaces it, and it sets recyclerView.adapter
     * at the same time so the two stay equal.
     */
    private var currentAdapter: ParticipantsAdapter = membersAdapter

    private val recyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.participants_list)!!

    init {
        recyclerView.apply {
            setHasFixedSize(true)
            itemAnimator = null
            layoutManager = LinearLayoutManager(rootView.context).apply {
                recycleChildrenOnDetach = true
            }
            addItemDecoration(ChatParticipantsDecoration(activity))
            adapter = currentAdapter
        }

        // Loads the members adapter, which is current at construction, in the fragment scope
        // rather than brickScope, so the load is not cancelled by detach.
        fragmentScope.launch {
            currentAdapter.load()
        }
    }

    override fun getView() = rootView

    override fun onBrickAttach() {
        super.onBrickAttach()

        // Both adapters get every chat update (the stored info: members, the user's admin role), including the one not on screen.
        getChatInfoUseCase.run(chatRequest)
            .onEach { chat ->
                membersAdapter.setChat(chat)
                searchAdapter.setChat(chat)
            }
            .launchIn(brickScope)

        // Only the visible adapter is attached; the other stays detached until switchAdapter
        // brings it on screen.
        currentAdapter.attach()

        privacyApiRestrictionsObservable.addListener(this)

        changeChatMemberErrorsObservable
            .changes
            .onEach(::showNotAddedUsersDialog)
            .launchIn(brickScope)
    }

    override fun onBrickDetach() {
        super.onBrickDetach()
        currentAdapter.detach()
        privacyApiRestrictionsObservable.removeListener(this)
    }

    /**
     * Any rejected add shows one generic toast; the error array is not inspected.
     */
    override fun onUsersNotAdded(notAddedUsers: Array<AddRemoveUserError>) {
        Toast.makeText(activity, R.string.message_chat_info_restriction_violation, Toast.LENGTH_LONG).show()
    }

    private fun showNotAddedUsersDialog(result: ChangeChatMemberErrors.ChangeChatMemberResult) {
        val name = result.user.displayName
        val totalCount = result.groupCount + result.departmentCount
        val names = result.groups.map { "«${it.name}»" } + result.departments.map { "«${it.name}»" }
        val limitedNames = names.take(3)
        // The total comes from groupCount plus departmentCount, not from the list lengths. With 5
        // blockers named A to E, the "some" text lists A, B and C and adds 2 more; with 3 or
        // fewer, the "all" text lists every name.
        val message: String = if (totalCount > limitedNames.size) {
            activity.getString(
                R.string.mru_chat_notification_restrict_add_member_some_text,
                name,
                limitedNames.joinToString(", "),
                totalCount - limitedNames.size
            )
        } else {
            activity.getString(
                R.string.mru_chat_notification_restrict_add_member_all_text,
                name,
                limitedNames.joinToString(", ")
            )
        }
        AlertDialog.Builder(activity, R.style.Messaging_AlertDialog)
            .setTitle(R.string.mru_chat_notification_restrict_add_member_title)
            .setMessage(message)
            .setPositiveButton(R.string.all_start_again, null)
            .show()
    }

    /**
     * Any non-null query, even an empty one, shows search results. notifyDataSetChanged redraws
     * the search rows for the new query even when that adapter was already on screen.
     */
    fun onSearchQueryChanged(q: String?) {
        searchManager.get().setSearchQuery(q)
        if (q == null) {
            switchAdapter(membersAdapter)
        } else {
            switchAdapter(searchAdapter)
            searchAdapter.notifyDataSetChanged()
        }
    }

    private fun switchAdapter(adapter: ParticipantsAdapter) {
        // The same adapter returns early, so there is no needless detach and attach cycle.
        if (currentAdapter === adapter) return

        // While the brick is detached, only the references change; onBrickAttach later attaches
        // whichever adapter is current.
        if (isAttached) currentAdapter.detach()
        currentAdapter = adapter
        recyclerView.adapter = adapter
        if (isAttached) currentAdapter.attach()
    }

    override fun onRestrictionsChanged() {}
}
