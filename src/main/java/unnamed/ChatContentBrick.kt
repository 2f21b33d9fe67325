package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R
import com.yandex.messaging.internal.ClientMessageRef
import com.yandex.messaging.internal.MessageRef
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.ForwardMessageRef
import com.yandex.messaging.internal.entities.MediaFileMessageData
import com.yandex.messaging.internal.entities.PollMessageData
import com.yandex.messaging.internal.storage.MessagesRangeReader
import com.yandex.messaging.internal.view.input.emojipanel.EmojiLoader
import com.yandex.messaging.internal.view.input.emojipanel.EmojiPanel
import com.yandex.messaging.views.KeyboardAwareEmojiEditText
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The chat screen's content: the chat's timeline and, when the screen's config has it, the input
 * whose send button hands the typed text to the chat's [OutgoingMessageSender] (or, while a message
 * of the user is edited, its new text to the chat's timeline actions). While started it follows
 * the chat's component (made for the route's chat request, the private chat created first when
 * needed) and shows the messages the storage holds for it in the timeline's rows; the chat is
 * marked read and seen up to the newest message shown. A long press
 * (or a tap) on a message opens its menu through the chat's [ChatMessageActions] (made by
 * [chatMessageActionsFactory] for the chat's component), which edits in this input and scrolls
 * this timeline, and replies from this input; a tapped quote opens its message. The input's panel
 * ([EmojiPanelController]) shows the user's stickers (and the emoji, once the emoji font is there);
 * a sticker picked there is sent to the chat.
 */
class ChatContentBrick(
    private val activity: Activity,
    private val routeParams: ChatRouteParams,
    config: ChatFragmentConfig,
    private val profile: Profile,
    private val displayChatObservable: DisplayChatObservable,
    private val chatMessageActionsFactory: (ChatComponent, ChatContentBrick) -> ChatMessageActions,
) : BaseBrick(), EditController, InputRequiredActions, TimelinePositionScroller, MessageActions {
    private val root: View = inflate(activity, R.layout.messaging_ui_chat_content)
    private val timeline: RecyclerView = root.findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
    val input: KeyboardAwareEmojiEditText = root.findViewById<KeyboardAwareEmojiEditText>(R.id.messaging_ui_input_text)!!
    val sendButton: View = root.findViewById<View>(R.id.messaging_ui_input_send)!!
    private val viewConfig = ChatViewConfig.from(config)
    /** The rows of the chat's timeline (MessageListAdapter), made for the chat's component. */
    private var messages: MessageListAdapter? = null
    private val plugins = PluginsController()
    private var chatComponent: ChatComponent? = null
    private var chatMessageActions: ChatMessageActions? = null
    /** The user's message whose text the input edits (null: the input writes a new message). */
    private var editing: ServerMessageRef? = null
    /** The message the next message sent from the input replies to. */
    private var replyingTo: ForwardMessageRef? = null
    private val stickers = PanelBrick(activity, profile.profileComponent().imageManager())
    private val panel = activity.getSharedPreferences(PANEL_PREFERENCES, Context.MODE_PRIVATE).let { preferences ->
        val analytics = profile.analytics
        EmojiPanelController(activity, preferences, PanelEventReporter { analytics.reportEvent(it) }, { stickers },
            { EmojiPanel(activity, preferences, EmojiLoader(activity)) }, SystemTypefaces, analytics)
    }
    /** The message the route opens the chat at (a found message's): scrolled to once its row is shown. */
    private var target: Long? = routeParams.messageRef?.timestamp
    /** The newest message of the chat marked read from this screen (0: none yet). */
    private var readUpTo = 0L

    init {
        // The newest message is the first row, at the bottom.
        timeline.layoutManager = LinearLayoutManager(activity).apply { reverseLayout = true }
        routeParams.text?.let { input.setText(it) }
        val inputVisibility = if (config.isInputEnabled) View.VISIBLE else View.GONE
        input.visibility = inputVisibility
        sendButton.visibility = inputVisibility
        // Nothing can be sent before the chat's component is there.
        sendButton.isEnabled = false
        sendButton.setOnClickListener { send() }
        panel.setPanelStub(root.findViewById<ViewStub>(R.id.messaging_ui_input_panel_stub))
        panel.attach(root.findViewById(R.id.messaging_ui_input_panel_button), input)
        panel.setPanelEnabled(config.isInputEnabled)
        panel.setListener { packId, stickerId ->
            chatComponent?.outgoingMessageSender()?.sendSticker(packId, stickerId, Intention.Timeline, null)
        }
        // A row's holder lets go of its message when the row is recycled.
        timeline.setRecyclerListener { holder -> (holder as ItemBinding).onRecycle() }
        // A long press on a row opens its message's menu.
        timeline.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnLongClickListener {
                    // A row whose message the list no longer holds (its data just changed) has no position.
                    item(timeline.getChildAdapterPosition(view))?.let { showMessageMenu(it) }
                    true
                }
            }

            // A row that leaves the screen stops its loads.
            override fun onChildViewDetachedFromWindow(view: View) {
                (timeline.getChildViewHolder(view) as? ItemBinding)?.onDetach()
            }
        })
    }

    override fun getView(): View = root

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onStart() {
        brickScope.launch {
            profile.userComponentHolder.userComponentFlow().collectLatest { stickers.showStickers(it.stickerRepository(), profile.appDispatchers.io()) }
        }
        brickScope.launch {
            profile.userComponentHolder.userComponentFlow()
                .flatMapLatest { user ->
                    user.chatRepository.chatComponentFlow(routeParams.chatRequest).map { Triple(it, user.chatStorage(), user.experimentConfig()) }
                }
                .flowOn(profile.appDispatchers.logic)
                .collectLatest { (component, chatStorage, experiments) ->
                    chatComponent = component
                    chatMessageActions = chatMessageActionsFactory(component, this@ChatContentBrick)
                    sendButton.isEnabled = true
                    val dependencies = timelineDependencies(component, chatStorage, experiments)
                    val adapter = MessageListAdapter(MessageViewHolderFactory(dependencies), MessageModerationHelper(),
                        MessagesRangeReader(), plugins, experiments)
                    messages = adapter
                    timeline.adapter = adapter
                    try {
                        component.timelineMessages().cursors().collect {
                            show(adapter, it)
                            scrollToTarget()
                            markRead(it)
                        }
                    } finally {
                        show(adapter, null)
                        dependencies.releasePlayer()
                    }
                }
        }
    }

    override fun onStop() {
        chatComponent = null
        chatMessageActions = null
        sendButton.isEnabled = false
    }

    /** Shows the messages of [cursor] (newest first); the cursor shown before is closed. */
    private fun show(adapter: MessageListAdapter, cursor: MessageCursor?) {
        val shown = adapter.cursor
        adapter.setCursor(cursor)
        adapter.notifyDataSetChanged()
        shown?.close()
    }

    /** The message of the timeline's row at [position], or null. */
    private fun item(position: Int): TimelineMessages.Item? {
        val cursor = messages?.cursor ?: return null
        if (position < 0 || !cursor.moveToPosition(position)) return null
        return TimelineMessages.Item(cursor.messageId, cursor.author, cursor.messageData)
    }

    /** The messages the rows show, newest first. */
    private val items: List<TimelineMessages.Item> get() = (0 until (messages?.itemCount ?: 0)).mapNotNull { item(it) }

    /**
     * What the chat's rows share: this timeline and its scope, the chat, the user's settings; images
     * through the profile's image manager; the chat's ChatMessageActions as their callbacks (a tapped
     * image opens in the viewer); voice messages' tracks, their files through the image manager's file
     * cache; the user's files (FilesDownloaderWrapper: a file row downloads its file into the file cache
     * and follows it, a downloaded one is saved to Downloads and opened). Nothing is attached under messages.
     */
    private fun timelineDependencies(component: ChatComponent, chatStorage: ChatStorage, experiments: ExperimentConfig): ChatDependencies {
        val chatInfo = ChatInfo.from(component.chat())
        val images = profile.profileComponent().imageManager()
        val files = component.getFilesDownloaderWrapper()
        return ChatDependencies(timeline, this, ToastErrorHandler(activity, profile.environment(), ClipboardController(activity)),
            { chatInfo }, viewConfig, experiments, displayChatObservable, chatStorage,
            TextFormatterFactory { TextFormatterFactory.TextFormatter { it } }, BrickProvider { images }, brickScope,
            files, files?.cacheManager, files, files?.fileActions, { _, _ -> AttachmentPresenter.None },
            { ref -> Playlist.companion.of(VoiceMessageTrack(ref, component.timelineMessages(), images, brickScope, profile.appDispatchers.io())) }) { chatMessageActions }
    }

    override fun onMessageClick(key: MessageRef?) {
        val item = items.firstOrNull { key != null && !key.isLocal && it.historyId == key.timestamp } ?: return
        showMessageMenu(item)
    }

    override fun openMessage(chatId: String, messageId: String, authorGuid: String, timestamp: Long) {
        val currentChatId = chatComponent?.chat()?.chatId ?: return
        chatMessageActions?.openReplyChat(currentChatId, chatId, authorGuid, timestamp)
    }

    /**
     * The menu of a message of the timeline, through the chat's ChatMessageActions, with the
     * message's refs (its history id is its server timestamp): copy for a message with text, download
     * for a message with a file, revote for a poll the user voted in; the rest as the message's state allows.
     */
    private fun showMessageMenu(item: TimelineMessages.Item) {
        val actions = chatMessageActions ?: return
        val chatId = chatComponent?.chat()?.chatId ?: return
        val text = item.data?.text.orEmpty()
        val file = (item.data as? MediaFileMessageData)?.takeIf { it.fileId != null }
        val data = MessageMenuData(chatId, ClientMessageRef(chatId, item.historyId, null), item.historyId, item.historyId,
            null, file?.fileId, file?.fileName, false)
        val voted = (item.data as? PollMessageData)?.myChoices?.isNotEmpty() == true
        actions.showMessageMenu(data, text, text.isNotEmpty(), false, false, file != null, false, voted)
    }

    /** The message's text goes into the input; the next send edits it. */
    override fun startEdit(messageRef: ServerMessageRef) {
        val item = items.firstOrNull { it.historyId == messageRef.timestamp } ?: return
        editing = messageRef
        replyingTo = null
        input.setText(item.data?.text.orEmpty())
        input.setSelection(input.text.length)
    }

    /** The next message sent from the input replies to this one (instead of an edit going on). */
    override fun reply(chatId: String, messageRef: ServerMessageRef) {
        editing = null
        replyingTo = ForwardMessageRef(chatId, messageRef.timestamp)
        input.requestFocus()
    }

    override fun scrollToMessage(messageId: Long) {
        val position = items.indexOfFirst { it.historyId == messageId }
        if (position >= 0) timeline.scrollToPosition(position)
    }

    /**
     * The chat shown is read up to its newest message the server has: the chat's actions mark it read
     * (ChatActionDispatcher.markMessageRead: its read marker goes out to the server) and seen
     * (markMessageSeen: the user's seen marker in the storage, which the chat list's unread count
     * follows), once a message.
     */
    private fun markRead(cursor: MessageCursor?) {
        val actions = chatMessageActions ?: return
        if (cursor == null || !cursor.moveToFirst()) return
        val timestamp = cursor.serverMessageId
        if (timestamp <= readUpTo) return
        readUpTo = timestamp
        actions.actions.markMessageRead(actions.chatRequest, MessageRef.forServerMessage(timestamp))
        actions.actions.markMessageSeen(actions.chatRequest, MessageRef.forServerMessage(timestamp))
    }

    private fun scrollToTarget() {
        val timestamp = target ?: return
        if (items.none { it.historyId == timestamp }) return
        target = null
        scrollToMessage(timestamp)
    }

    private fun send() {
        val component = chatComponent ?: return
        val edited = editing
        if (edited != null) {
            editing = null
            component.timelineActions().editMessage(edited, input.text.toString())
            input.text.clear()
            return
        }
        val quoted = replyingTo?.let { arrayOf(it) }
        replyingTo = null
        component.outgoingMessageSender().sendText(input.text.toString(), false, null, quoted, Intention.Timeline, false, null)
        input.text.clear()
    }

    private companion object {
        const val PANEL_PREFERENCES = "messaging_ui_input_panel"
    }
}
