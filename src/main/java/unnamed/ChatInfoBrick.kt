package unnamed

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The chat info screen (MessagingAction.ChatInfo): the chat's name and avatar, its members count
 * (ParticipantsCountBrick; a tap opens the members screen) and its notifications switch (on while
 * the chat is not muted; a change goes to ChatActionDispatcher.setChatMuted).
 */
class ChatInfoBrick(
    override val ui: ChatInfoUi,
    private val chatId: String,
    private val router: MessengerRouter,
    private val displayChatObservable: DisplayChatObservable,
    participantsCountBrick: ParticipantsCountBrick,
    private val getChatMuteStateUseCase: GetChatMuteStateUseCase,
    private val chatActionDispatcher: ChatActionDispatcher,
) : UiBrick<ChatInfoUi>() {

    private val chatRequest = ChatRequests.existing(chatId)
    private var chatSubscription: Subscription? = null

    init {
        participantsCountBrick.setClickListener {
            router.navigateTo(ParticipantsArguments(Intention.ChatInfo, chatId))
        }
        ui.participantsSlot.insert(participantsCountBrick)
    }

    override fun onBrickAttach() {
        super.onBrickAttach()
        chatSubscription = displayChatObservable.subscribe(chatRequest, ChatSubscriptionMode.avatarSize) { name, avatar ->
            ui.name.text = name
            ui.avatar.setImageDrawable(avatar)
        }
        getChatMuteStateUseCase(chatRequest).onEach { bindNotifications(it) }.launchIn(brickScope)
    }

    override fun onBrickDetach() {
        super.onBrickDetach()
        chatSubscription?.close()
        chatSubscription = null
    }

    /** The switch shows the state without taking it for the user's change. */
    private fun bindNotifications(state: ChatMuteState) {
        ui.notifications.setOnCheckedChangeListener(null)
        ui.notifications.isChecked = !state.isMuted
        ui.notifications.setOnCheckedChangeListener { _, isChecked ->
            chatActionDispatcher.setChatMuted(chatRequest, !isChecked)
        }
    }
}
