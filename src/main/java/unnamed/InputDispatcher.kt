/*
 * Works out which input panel a chat screen shows and publishes it as a StateFlow. Three sources
 * feed refreshState: chat info collected in the fragment scope, login-state changes and unblock
 * restrictions for the addressee. refreshState recomputes the whole state from the latest chat
 * plus the search, edit and unblock flags. Subscriptions are opened in init only when the chat
 * view allows input, and onDestroy closes them.
 */
package unnamed

import com.yandex.messaging.navigation.MessengerFragmentScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class InputDispatcher(
    private val chatRequest: ChatRequest,
    private val getChatInfoUseCase: GetChatInfoUseCase,
    fragmentScope: MessengerFragmentScope,
    private val authorizationObservable: LoginOptions,
    private val restrictionsObservable: RestrictionsResolver,
    private val editController: EditController,
    chatViewConfig: ChatSource
) {
    private val state = MutableStateFlow(
        InputState.EMPTY
    )

    private var currentChat: ChatRequestContext? = null
    private var searchMode = false
    private var authorizationSubscription: Subscription? = null
    private var chatSubscription: Subscription? = null
    /**
     * Holds the last value reported by the restrictions subscription and is read only by
     * applyUnblocking.
     */
    private var canUnblock: Boolean = false

    fun enableSearch() {
        searchMode = true
        refreshState()
    }

    fun resetSearch() {
        searchMode = false
        refreshState()
    }

    fun getStateFlow(): StateFlow<InputState> = state

    fun getCurrentState(): InputState = state.value

    init {
        if (chatViewConfig.isInputEnabled()) {
            fragmentScope.launch {
                getChatInfoUseCase(chatRequest).collect { chatInfo ->
                    val addresseeId = chatInfo.addresseeId
                    // Resubscribe to restrictions only when the addressee changes
                    if (addresseeId != null) {
                        // currentChat still holds the previous chat here because it is assigned
                        // after this block. The check therefore compares the old and new
                        // addressee, and a repeated emission for the same addressee keeps the
                        // existing subscription.
                        if (addresseeId != currentChat?.addresseeId) {
                            chatSubscription?.close()
                            chatSubscription = restrictionsObservable.subscribe(addresseeId) { _, canUnblock ->
                                this@InputDispatcher.canUnblock = canUnblock
                                refreshState()
                            }
                        }
                    }
                    currentChat = chatInfo
                    refreshState()
                }
            }
            fragmentScope.launchOrDefer(::onDestroy)
            authorizationSubscription = authorizationObservable.addListener(object : LoginStateListener {
                override fun onStateChanged(state: LoginOptions.State) {
                    refreshState()
                }
            })
            refreshState()
        } else {
            // With input disabled no subscriptions are made, so the state changes only through
            // explicit calls such as enableSearch or refreshState.
            state.value = InputState.EMPTY
        }
    }

    /**
     * Edit mode is not observed in this class, so after it changes a caller has to call this
     * method for EDIT to appear or disappear.
     */
    fun refreshState() {
        updateState(currentChat)
    }

    private fun updateState(chat: ChatRequestContext?) {
        // Branch order sets priority: editing beats search, and search beats every chat-based
        // state. Among chats, a thread is checked before channel, local and membership rules.
        state.value =
            when {
                editController.isEditing() -> InputState.EDIT
                searchMode -> InputState.SEARCH_NAVIGATION
                chat == null -> InputState.EMPTY
                chat.isThread -> getDisabledState(chat)
                chat.isChannel -> getChannelState(chat)
                chat.isLocal() -> getWritingWithoutAuthState(chat)
                // Entered for members and for anyone with write rights. A member without write
                // rights then falls to EMPTY in the first inner branch, while a writer who is not
                // a member also reaches the inner checks.
                chat.isMember || getAuthState(chat).canWrite() -> when {
                    !getAuthState(chat).canWrite() -> InputState.EMPTY
                    chat.isSelfChat -> InputState.WRITING_WITHOUT_AUTH
                    chat.allowsWritingWithoutAuth -> InputState.WRITING_WITHOUT_AUTH
                    else -> applyUnblocking(getWritingState(chat), chat)
                }

                else -> getUnauthorizedState(chat)
            }
    }

    /**
     * Turns a writing state into UNBLOCKING only for a private chat with a known addressee whose
     * restrictions reported canUnblock; every other state passes through unchanged.
     */
    private fun applyUnblocking(state: InputState, chat: ChatRequestContext): InputState {
        if ((state == InputState.WRITING_WITHOUT_AUTH || state == InputState.WRITING_WITH_AUTH) &&
            chat.isPrivate && chat.addresseeId != null && canUnblock) {
            return InputState.UNBLOCKING
        }
        return state
    }

    private fun getWritingWithoutAuthState(chat: ChatRequestContext): InputState =
        if (getAuthState(chat).canWrite()) {
            InputState.WRITING_WITHOUT_AUTH
        } else {
            InputState.EMPTY
        }

    private fun getWritingState(chat: ChatRequestContext): InputState = getAuthStateFor(
        chat = chat,
        stateWithoutAuth = InputState.WRITING_WITHOUT_AUTH,
        stateWithAuth = InputState.WRITING_WITH_AUTH
    )

    private fun getUnauthorizedState(chat: ChatRequestContext): InputState =
        if (getAuthState(chat).canJoin()) {
            getJoinState(chat)
        } else {
            InputState.EMPTY
        }

    private fun getJoinState(chat: ChatRequestContext): InputState = getAuthStateFor(
        chat = chat,
        stateWithoutAuth = InputState.JOIN,
        stateWithAuth = InputState.JOIN
    )

    private fun getDisabledState(chat: ChatRequestContext): InputState = when {
        chat.allowsWritingWithoutAuth -> InputState.WRITING_WITHOUT_AUTH
        // For a thread, participation, reply rights or write rights are each enough on their own
        // to reach a writing state.
        chat.isParticipant || getAuthState(chat).canReply() || getAuthState(chat).canWrite() ->
            applyUnblocking(getWritingState(chat), chat)
        else -> InputState.EMPTY
    }

    private fun getChannelState(chat: ChatRequestContext): InputState = if (getAuthState(chat).canWrite()) {
        getWritingState(chat)
    } else {
        InputState.CHANNEL
    }

    private fun getAuthState(chat: ChatRequestContext): RightsSet {
        return RightsSet.from(chat.rights)
    }

    private fun getAuthStateFor(
        chat: ChatRequestContext,
        stateWithoutAuth: InputState,
        stateWithAuth: InputState
    ): InputState {
        // The login state can override the requested states. While syncing, upgrading or limited
        // anonymous, the panel asks for authorization, with or without a phone according to
        // chat.requiresPhone. Example: a JOIN request in the LimitedAnonymous state for a chat
        // that requires a phone yields AUTHORIZATION.
        return when (authorizationObservable.getState()) {
            LoginOptions.State.Syncing,
            LoginOptions.State.Upgrading,
            LoginOptions.State.LimitedAnonymous -> {
                if (chat.requiresPhone) {
                    InputState.AUTHORIZATION
                } else {
                    InputState.AUTHORIZATION_WITHOUT_PHONE
                }
            }
            LoginOptions.State.LimitedPassport -> stateWithAuth
            LoginOptions.State.AuthorizedPassport -> stateWithoutAuth
        }
    }

    fun onDestroy() {
        chatSubscription?.close()
        chatSubscription = null
        authorizationSubscription?.close()
        authorizationSubscription = null
    }
}
