package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.yandex.messaging.internal.ClientMessageRef
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.view.messagemenu.MessageMenuPresenter
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The chat screen's content: the chat's timeline and, when the screen's config has it, the input
 * whose send button hands the typed text to the chat's [OutgoingMessageSender]. While started it
 * follows the chat's component (made for the route's chat request, the private chat created
 * first when needed) and shows the messages the storage holds for it.
 */
class ChatContentBrick(
    activity: Activity,
    private val routeParams: ChatRouteParams,
    config: ChatFragmentConfig,
    private val profile: Profile,
    private val messageMenu: MessageMenuPresenter,
) : BaseBrick() {
    private val root: View = inflate(activity, R.layout.messaging_ui_chat_content)
    private val timeline: RecyclerView = root.findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
    val input: EditText = root.findViewById<EditText>(R.id.messaging_ui_input_text)!!
    val sendButton: View = root.findViewById<View>(R.id.messaging_ui_input_send)!!
    val messages = ChatTimelineAdapter { showMessageMenu(it) }
    private var chatComponent: ChatComponent? = null

    init {
        timeline.layoutManager = LinearLayoutManager(activity).apply { stackFromEnd = true }
        timeline.adapter = messages
        routeParams.text?.let { input.setText(it) }
        val inputVisibility = if (config.isInputEnabled) View.VISIBLE else View.GONE
        input.visibility = inputVisibility
        sendButton.visibility = inputVisibility
        // Nothing can be sent before the chat's component is there.
        sendButton.isEnabled = false
        sendButton.setOnClickListener { send() }
    }

    override fun getView(): View = root

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onStart() {
        brickScope.launch {
            profile.userComponentHolder.userComponentFlow()
                .flatMapLatest { it.chatRepository.chatComponentFlow(routeParams.chatRequest) }
                .flowOn(profile.appDispatchers.logic)
                .collectLatest { component ->
                    chatComponent = component
                    sendButton.isEnabled = true
                    component.timelineMessages().flow().collect { messages.submitList(it) }
                }
        }
    }

    override fun onStop() {
        chatComponent = null
        sendButton.isEnabled = false
    }

    /**
     * The first commit's message menu for a message of the timeline: copy for a message with text;
     * the rest as the message's state allows. (The first commit's handler of the menu's choices,
     * ChatMessageActions, is out of the build; until it comes, a copy puts the text on the
     * clipboard here, a delete runs the chat's delete command the menu hands over (no confirmation:
     * that is ChatMessageActions's), and the other choices do nothing.)
     */
    private fun showMessageMenu(item: TimelineMessages.Item) {
        val chatId = chatComponent?.chat()?.chatId ?: return
        val text = item.data?.text.orEmpty()
        val callbacks = object : MessageMenuPresenter.MessageMenuCallbacks {
            override fun onCopy() {
                val clipboard = root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
            }
            override fun onBlock(str: String?) {}
            override fun onCancel(clientMessageRef: ClientMessageRef?) {}
            override fun onCopyLink(str: String?) {}
            override fun onDelete(chatOperator: ChatOperator?, serverMessageRef: ServerMessageRef?) {
                if (chatOperator != null && serverMessageRef != null) {
                    chatOperator.execute(serverMessageRef)
                }
            }
            override fun onDownload(z: Boolean) {}
            override fun onEdit(serverMessageRef: ServerMessageRef?) {}
            override fun onForward(serverMessageRef: ServerMessageRef?) {}
            override fun onHide() {}
            override fun onPin(serverMessageRef: ServerMessageRef?) {}
            override fun onReport(clientMessageRef: ClientMessageRef?, z: Boolean) {}
            override fun onReply(serverMessageRef: ServerMessageRef?) {}
            override fun onRetry(clientMessageRef: ClientMessageRef?) {}
            override fun onRevote() {}
            override fun onSelect() {}
            override fun onShare() {}
            override fun onStarredChanged(z: Boolean) {}
            override fun onThreadReply(serverMessageRef: ServerMessageRef?) {}
            override fun onThreadShow(serverMessageRef: ServerMessageRef?) {}
        }
        messageMenu.showMessageMenu(callbacks, text, ClientMessageRef(chatId, item.historyId, null),
            text.isNotEmpty(), false, false, false, false, false)
    }

    private fun send() {
        val component = chatComponent ?: return
        component.outgoingMessageSender().sendText(input.text.toString(), false, null, null, Intention.Timeline, false, null)
        input.text.clear()
    }
}
