package unnamed

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * The sharing screen's content ([SharingBrick]): the user's chats, as the chat list reads them
 * (those with the [ignored] users left out); a tap on one forwards the messages of the
 * [arguments] to it through the profile's chat actions and opens that chat.
 */
class SharingViewBrick(
    activity: Activity,
    private val arguments: SharingArguments,
    private val profile: Profile,
    private val router: MessengerRouter,
    private val ignored: Array<String>,
) : BaseBrick() {

    val rows = ChatListRowsAdapter { chat -> shareTo(chat.chatIdentity) }

    private val list = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        adapter = rows
    }

    override fun getView(): View = list

    /** Reads the chats while the brick is started (its scope ends when it stops). */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onStart() {
        brickScope.launch {
            profile.userComponentHolder.userComponentFlow()
                .flatMapLatest { it.chatListUseCase(GetChatListUseCase.Filters()) }
                .collect { chats -> rows.submitChatList(chats.filter { it.addresseeId !in ignored }) {} }
        }
    }

    private fun shareTo(chat: ChatRequest) {
        for (message in arguments.messages) {
            profile.chatActionDispatcher.forwardMessage(chat, message.chatId ?: arguments.fromChatId, message.timestamp)
        }
        router.open(ChatRouteParams(arguments.source, chat))
    }

    /** The graph of the sharing screen (its builder is the activity component's sharingBuilder()). */
    interface Component {
        fun brick(): SharingViewBrick
    }

    interface Builder {
        fun host(host: ActivityBrick<SharingArguments>): Builder
        fun arguments(arguments: MessagingArguments): Builder
        fun ignore(ignored: Array<String>): Builder
        fun build(): Component
    }
}
