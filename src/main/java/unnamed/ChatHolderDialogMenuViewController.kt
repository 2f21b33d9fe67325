/*
 * Builds and shows a per-chat action menu. showChatMenu loads one snapshot of chat state by
 * combining several use-case flows into a ChatMenuState. It then passes that state to a series of
 * add helpers, each of which decides on its own whether to add its option to the view. Option
 * callbacks either act at once through ChatActions, Router or the call and meeting launchers, or
 * first open a confirmation. The lateinit reporter is set per menu showing and is read by the
 * meeting click and the dismiss callback.
 */
package unnamed

import android.app.Activity
import android.widget.Toast
import com.yandex.messaging.domain.chat.UpdateOrganizationResult
import com.yandex.messaging.internal.entities.message.calls.CallParams
import com.yandex.messaging.internal.entities.message.calls.CallType
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ChatHolderDialogMenuViewController(
    private val makeCallDelegate: MakeCallDelegate,
    private val activity: Activity,
    private val actions: ChatActions,
    private val view: ChatHolderDialogMenuView,
    private val router: Router,
    private val experimentConfig: ExperimentConfig,
    private val callHelper: CallHelper,
    private val personalOrganizationsAdapter: PersonalOrganizationsAdapter,
    private val getChatInfoUseCase: GetChatInfoUseCase,
    private val getChatNameUseCase: GetChatNameUseCase,
    private val getPinnedChatsUseCase: GetPinnedChatsUseCase,
    private val isOrganizationUpdateAvailableUseCase: IsOrganizationUpdateAvailableUseCase,
    private val updateOrganizationUseCase: UpdateOrganizationUseCase,
    private val getPersonalOrganizationsUseCase: GetPersonalOrganizationsUseCase,
    private val avatarCreator: AvatarCreator,
    private val telemostUi: TelemostController.UiComponent,
    private val ongoingMeetingInteractor: OngoingMeetingInteractor,
    private val meetingsInteractor: TelemostController.CallFeatures,
    private val chatListReporter: ChatListReporter,
) {
    /**
     * Assigned in showChatMenu before any option is added, so option clicks and dismiss can read
     * it; reading it before the first showChatMenu would throw.
     */
    private lateinit var reporter: ChatListReporter.MenuReporter

    private fun addAudioCallItem(b: ChatMenuState) {
        // canEditChat comes from callHelper.canMakeCall, so this option appears only when a call
        // is possible for the chat.
        if (!b.canEditChat) return
        view.addPrimaryOption(StringIds.audio_call, Flags.audio_call) {
            when {
                // When this experiment is on, any ongoing meeting is left before the call starts
                // and the ongoing status is never checked; the leave call must come first so the
                // two do not overlap.
                ChatChecks.isLeaveMeetingOnCallEnabled(experimentConfig) -> {
                    ongoingMeetingInteractor.leaveMeeting()
                    makeCallDelegate.makeCall(b.chatRequest, CallParams(CallType.AUDIO))
                }
                // With the experiment off, an active meeting blocks the call and only shows a
                // short toast.
                b.ongoingMeetingStatus.isActive -> {
                    Toast.makeText(activity, StringIds.call_while_in_meeting, Toast.LENGTH_SHORT).show()
                }
                else -> {
                    makeCallDelegate.makeCall(b.chatRequest, CallParams(CallType.AUDIO))
                }
            }
        }
    }

    private fun addCallStartItem(b: ChatMenuState) {
        // isOwnerStatus in addLeaveItem reads the same isChannel value, so the leave and
        // call-start options share their chat conditions and only this experiment flag decides
        // which one of the two can appear.
        if (!b.isHidden && b.isChannel && !b.isMuted && ChatChecks.isCallStartMenuEnabled(experimentConfig)) {
            view.addSecondaryOption(StringIds.call_start_option, Flags.call_start) {
                view.showConfirm(StringIds.call_start_confirm) { actions.startCall(b.chatRequest) }
            }
        }
    }

    private fun addLeaveItem(b: ChatMenuState) {
        if (!b.isHidden && b.isOwnerStatus && !b.isMuted && !ChatChecks.isCallStartMenuEnabled(experimentConfig)) {
            view.addSecondaryOption(StringIds.leave_option, Flags.leave) {
                view.showConfirm(StringIds.leave_confirm) { actions.leaveChat(b.chatRequest) }
            }
        }
    }

    private fun addDeleteItem(b: ChatMenuState) {
        // Both the label and the confirmation depend on state; the delete only runs after the user
        // accepts the yes/no prompt.
        if (b.canLeaveChat && !b.isMuted) {
            view.addPrimaryOption(
                if (b.isOrganizationChat) StringIds.delete_organization_chat else StringIds.delete_chat,
                Flags.delete
            ) {
                view.showYesNo(StringIds.delete_confirm) { actions.deleteChat(b.chatRequest) }
            }
        }
    }

    private fun addMeetingItem(b: ChatMenuState) {
        // Availability comes from the meetings feature check on chatInfo, not from the state flags
        // used by the other options.
        if (!meetingsInteractor.isMeetingAvailable(b.chatInfo)) return
        view.addPrimaryOption(StringIds.meeting, Flags.video_camera) {
            // Reported before the branch below, so the click is recorded even when the toast path
            // stops the meeting from starting.
            reporter.reportMeetingClick(b.ongoingMeetingStatus)
            when {
                ChatChecks.isLeaveMeetingOnCallEnabled(experimentConfig) -> {
                    ongoingMeetingInteractor.leaveMeeting()
                    telemostUi.meetingLauncher().start(b.chatRequest)
                }
                b.ongoingMeetingStatus.isActive -> {
                    Toast.makeText(activity, StringIds.meeting_already_ongoing, Toast.LENGTH_SHORT).show()
                }
                else -> {
                    telemostUi.meetingLauncher().start(b.chatRequest)
                }
            }
        }
    }

    private fun addMoveItem(b: ChatMenuState) {
        if (!b.isHidden && !b.isOrganizationMember && !b.isMuted) {
            view.addPrimaryOption(StringIds.move, Flags.move) {
                actions.moveChat(b.chatRequest)
            }
        }
    }

    private fun addPinItem(b: ChatMenuState) {
        // isPinned holds pinned.canPin, while isOrganizationUpdateAvailable is true when this chat
        // id is already in pinned.chatIds.
        if (!b.isHidden && !b.isOrganizationUpdateAvailable && b.isPinned) {
            view.addPrimaryOption(
                if (b.isOrganizationChat) StringIds.pin_organization_chat else StringIds.pin_chat,
                Flags.pin
            ) {
                actions.pinChat(b.chatRequest)
            }
        }
    }

    private fun addMeetingLinkItem(state: ChatMenuState) {
        // The experiment is checked first; with it off the option is never added, whatever the
        // state flags are.
        if (!ChatChecks.isPinsReorderEnabled(experimentConfig)) return
        if (!state.isHidden && state.isOrganizationUpdateAvailable) {
            view.addPrimaryOption(StringIds.meeting_link, Flags.meeting_link) {
                router.openPinsReorder(ReorderPinsArgs(Source.Menu))
            }
        }
    }

    private fun addOpenItem(b: ChatMenuState) {
        // chatTitle is chatInfo.addresseeId; when it is null there is nothing to pass to
        // ChatOpenArguments, so the option is skipped.
        if (b.isHidden || b.isMuted || b.chatTitle == null) return
        view.addPrimaryOption(StringIds.open, Flags.open) {
            router.openChat(ChatOpenArguments(Source.Menu, null, b.chatTitle))
        }
    }

    private fun addBlockItem(b: ChatMenuState) {
        // Uses the opposite isOrganizationMember test from addMoveItem, so for a visible, unmuted
        // chat exactly one of move and block is offered.
        if (!b.isHidden && b.isOrganizationMember && !b.isMuted) {
            view.addPrimaryOption(StringIds.block, Flags.block) {
                actions.blockChat(b.chatRequest)
            }
        }
    }

    private fun addRemoveItem(b: ChatMenuState) {
        // Appears under the same chat-id-in-pinned-list condition that hides the pin option, so a
        // visible chat gets either the pin or the remove option, never both.
        if (!b.isHidden && b.isOrganizationUpdateAvailable) {
            view.addPrimaryOption(
                if (b.isOrganizationChat) StringIds.remove_organization_chat else StringIds.remove_chat,
                Flags.remove
            ) {
                actions.removeChat(b.chatRequest)
            }
        }
    }

    private fun addOrganizationItem(b: ChatMenuState) {
        // isCallAllowed holds the value emitted by isOrganizationUpdateAvailableUseCase in
        // getDataAsync.
        if (b.isHidden || !b.isCallAllowed) return
        view.addPrimaryOption(StringIds.change_organization, Flags.organization) {
            // Every click starts a new collection in view.scope that refills the shared adapter on
            // each emission, so the picker list follows later changes to the organization list.
            getPersonalOrganizationsUseCase
                .asFlow()
                .onEach { organizations ->
                    personalOrganizationsAdapter.setItems(
                        organizations.map { organization ->
                            PersonalOrganizationsAdapter.Item(
                                organization.id,
                                organization.name,
                                avatarCreator.create(
                                    organization.id.toString(),
                                    AvatarNames.fromName(organization.name)
                                )
                            )
                        }
                    )
                }
                .launchIn(view.scope)

            // The dialog is shown right away, without waiting for the flow above, so its list may
            // start empty and fill in once the adapter receives items.
            OrganizationPickerDialog(activity, personalOrganizationsAdapter).show { organizationId ->
                view.scope.launch {
                    // Runs in view.scope, so the result is handled within the lifetime of that
                    // scope.
                    val result = updateOrganizationUseCase(
                        UpdateOrganizationUseCase.Params(b.chatRequest, organizationId)
                    )
                    when (result) {
                        is UpdateOrganizationResult.Success -> {
                            Toast.makeText(activity, StringIds.organization_updated, Toast.LENGTH_SHORT).show()
                        }

                        is UpdateOrganizationResult.UserError -> {
                            // Names of all rejected users go into one message; users shown as X
                            // and Y give "X, Y".
                            val userNames = result.users.joinToString(", ") { it.displayName }
                            val message =
                                activity.resources.getString(StringIds.organization_update_user_error, userNames)
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                        }

                        else -> {
                            Toast.makeText(activity, StringIds.generic_error, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    private fun addVideoCallItem(b: ChatMenuState) {
        if (!b.canEditChat) return
        view.addPrimaryOption(
            StringIds.video_call,
            Flags.video_camera
        ) {
            when {
                ChatChecks.isLeaveMeetingOnCallEnabled(experimentConfig) -> {
                    ongoingMeetingInteractor.leaveMeeting()
                    makeCallDelegate.makeCall(b.chatRequest, CallParams(CallType.VIDEO))
                }
                b.ongoingMeetingStatus.isActive -> {
                    Toast.makeText(activity, StringIds.call_while_in_meeting, Toast.LENGTH_SHORT).show()
                }
                else -> {
                    makeCallDelegate.makeCall(b.chatRequest, CallParams(CallType.VIDEO))
                }
            }
        }
    }

    // Combines the chat data sources and takes the first complete state.
    private suspend fun getDataAsync(chatRequest: ChatRequest): ChatMenuState {
        // first() suspends until each of the five flows has emitted at least once and returns the
        // first combined value; later emissions are dropped, so the menu is not refreshed while it
        // is open.
        return combine(
            getChatInfoUseCase(chatRequest),
            getChatNameUseCase(GetChatNameUseCase.Params(chatRequest)),
            getPinnedChatsUseCase.asFlow(),
            isOrganizationUpdateAvailableUseCase(chatRequest),
            ongoingMeetingInteractor.observeStatus(chatRequest)
        ) { chatInfo, chatName, pinned, isCallAllowed, ongoingMeetingStatus ->
            ChatMenuState(
                chatRequest = chatRequest,
                chatInfo = chatInfo,
                chatName = chatName,
                pinned = pinned,
                isCallAllowed = isCallAllowed,
                ongoingMeetingStatus = ongoingMeetingStatus
            )
        }.first()
    }

    fun showChatMenu(chatRequest: ChatRequest, source: String) {
        // Tied to the activity's lifecycle scope; if that scope is cancelled before the data
        // arrives, no menu is shown.
        getLifecycleCoroutineScope(activity).launch {
            val state = getDataAsync(chatRequest)

            // A new reporter is made for each menu showing, keyed by the chat id and the caller's
            // source string.
            reporter = chatListReporter.createMenuReporter(state.chatInfo.chatId, source)
            view.show()
            view.setTitle(state.chatName)
            // Reads the field at dismiss time, so it reports through whichever reporter the latest
            // showChatMenu assigned.
            view.setOnDismissCallback {
                reporter.reportDismiss()
            }

            // Options are added in this call order, and each helper may add nothing for the given
            // state.
            addAudioCallItem(state)
            addVideoCallItem(state)
            addMeetingItem(state)
            addPinItem(state)
            addRemoveItem(state)
            addMeetingLinkItem(state)
            addMoveItem(state)
            addBlockItem(state)
            addOrganizationItem(state)
            addOpenItem(state)
            addDeleteItem(state)
            addLeaveItem(state)
            addCallStartItem(state)
        }
    }

    /**
     * Declared inner so its initializers can use the outer callHelper. Every derived flag is
     * computed once here, so the menu reflects only this snapshot.
     */
    inner class ChatMenuState(
        val chatRequest: ChatRequest,
        val chatInfo: ChatInfo,
        chatName: ChatNameState,
        pinned: PinnedChats,
        val isCallAllowed: Boolean,
        val ongoingMeetingStatus: OngoingMeetingStatus,
    ) {
        val isPinned = pinned.canPin
        val chatTitle = chatInfo.addresseeId
        val chatName = chatName.name
        val canEditChat = callHelper.canMakeCall(chatInfo)
        val isChannel = chatInfo.isChannel
        val isOwnerStatus = chatInfo.isChannel
        /**
         * The rights are checked for the Leave right, and deletion is offered only when it is
         * present.
         */
        val canLeaveChat = RightsSet.fromRights(chatInfo.rights).has(RightType.Leave)
        val isOrganizationChat = chatInfo.isOrganizationChat
        val isOrganizationMember = chatInfo.isOrganizationMember
        /**
         * A membership test on the pinned chat ids; true when this chat id is among them.
         */
        val isOrganizationUpdateAvailable = chatInfo.chatId in pinned.chatIds
        val isHidden = chatInfo.isHidden
        val isMuted = chatInfo.isMuted
    }
}
