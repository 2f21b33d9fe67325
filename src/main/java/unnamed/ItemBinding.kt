package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.internal.ClientMessageRef
import com.yandex.messaging.internal.MessageRef
import com.yandex.messaging.internal.ServerMessageRef

/**
 * The base of a chat timeline's view holders. [bind] puts a row of the timeline's [MessageCursor]
 * in the holder (its chat, message and author, and the state the holder kept for that message);
 * a holder that changes its message's state (a played voice message, an expanded text) hands it
 * to the [StateListener] (the adapter), which gives it back when the message is bound again. The
 * timeline's decoration draws the holder's bubble ([drawBubble]) and groups neighbours by their
 * [grouping] (time and author).
 */
abstract class ItemBinding(view: View, private val bindingDependencies: ChatDependencies) : RecyclerView.ViewHolder(view) {

    /** What a holder keeps of its message between binds; the empty one is a message seen anew. */
    open class BindingState {
        companion object {
            private val EMPTY = BindingState()

            @JvmStatic
            fun empty(): BindingState = EMPTY
        }
    }

    fun interface StateListener {
        fun putMessageState(messageRef: ServerMessageRef, state: BindingState)
    }

    /** The bound message: its reference (null before a bind), its author and server reference. */
    class BoundItem(val key: MessageRef?, val author: String?, val serverRef: ServerMessageRef?)

    /** The history state of the row before this one (none for the first row). */
    @JvmField
    var previousHistoryState: HistoryState = HistoryState.notInitialized()

    private var stateListener: StateListener? = null
    private var boundItem = BoundItem(null, null, null)
    private var boundChatId: String? = null
    private var bindingState: BindingState = BindingState.empty()

    /** The grouping key of the bound message: its time (and author) that neighbours compare. */
    var grouping: Operand = Operand.getNone()
        private set

    val bounds: Rect
        get() = Rect(itemView.left, itemView.top, itemView.right, itemView.bottom)

    val authorId: String? get() = boundItem.author

    fun setStateListener(listener: StateListener?) {
        stateListener = listener
    }

    fun getHolderViewType(): Int = itemViewType

    open fun bind(cursor: MessageCursor, state: BindingState) {
        boundChatId = cursor.chatId
        boundItem = BoundItem(cursor.messageRef, cursor.author, cursor.serverRef)
        bindingState = state
    }

    /** The holder's new state of its message, kept by the adapter for the next bind. */
    protected fun saveState(state: BindingState) {
        bindingState = state
        val ref = boundItem.serverRef ?: return
        stateListener?.putMessageState(ref, state)
    }

    fun state(): BindingState = bindingState

    open fun onRecycle() {
        boundChatId = null
        boundItem = BoundItem(null, null, null)
        bindingState = BindingState.empty()
        grouping = Operand.getNone()
    }

    /**
     * Fits the row's content to the corners of its bubble: [isGroupStart] and [isGroupEnd] tell whether the
     * row starts or ends its group of messages (the adapter tells it after each [bind]).
     */
    open fun updateRounds(isGroupStart: Boolean, isGroupEnd: Boolean) {}

    /** The row left the timeline's window: the holder stops what it loads for it. */
    open fun onDetach() {}

    fun setGrouping(operand: Operand) {
        grouping = operand
    }

    fun boundItem(): BoundItem = boundItem

    fun chatId(): String? = boundChatId

    fun chatDependencies(): ChatDependencies = bindingDependencies

    fun chatInfo(): ChatInfo = bindingDependencies.chatInfo()

    fun chatViewConfig(): ChatViewConfig = bindingDependencies.chatViewConfig()

    fun isCompactLayout(): Boolean = bindingDependencies.chatViewConfig().isCompact

    /** Opens a quoted message in its chat. */
    fun navigator(): MessageActions = bindingDependencies.messageActions

    /** Scrolls the timeline to the message of this chat sent at [timestamp]. */
    fun scrollToMessage(timestamp: Long) {
        bindingDependencies.messageActions.scrollToMessage(timestamp)
    }

    /** Marks the bound message as one in error: the row's error icon, where its layout has one, is shown. */
    fun errorIndicator(): ErrorIndicator = ErrorIndicator {
        itemView.findViewById<View>(R.id.chat_error_icon)?.visibility = View.VISIBLE
    }

    fun interface ErrorIndicator {
        fun onError()
    }

    fun viewActions(): MessageActions = bindingDependencies.messageActions

    /**
     * Opens [image], shown in [view], full screen through the chat's callbacks with the bound
     * message's menu data, as the image row does (ImageMessageItem.onItemClick:
     * ChatCallbacks.fullscreen); nothing opens for a message not yet sent or without callbacks.
     */
    fun openImage(view: ImageView, image: ImageInfo) {
        val callbacks = bindingDependencies.chatCallbacks() ?: return
        val chatId = boundChatId ?: return
        val menuData = messageMenuData(image) ?: return
        callbacks.fullscreen(view, chatId, image, menuData)
    }

    /** The menu data of the bound message as the viewer opened on its [image] takes it; null for a message not yet sent. */
    fun messageMenuData(image: ImageInfo): MessageMenuData? {
        val chatId = boundChatId ?: return null
        val timestamp = boundItem.serverRef?.timestamp ?: return null
        return MessageMenuData(chatId, ClientMessageRef(chatId, timestamp, null), timestamp, timestamp, null,
            image.fileId, image.fileName, false)
    }

    /** Whether the bound message takes taps: a message sent (a server one) does. */
    fun interactionConfig(): InteractionConfig = InteractionConfig(boundItem.serverRef != null)

    class InteractionConfig(val isEnabled: Boolean)

    /** Draws the bubble behind the message; by default what [drawBubbleInternal] draws. */
    open fun drawBubble(c: Canvas, bubbles: BubbleStyles, isOutgoing: Boolean, singleLine: Boolean) {
        drawBubbleInternal(c, bubbles, isOutgoing, singleLine)
    }

    protected open fun drawBubbleInternal(canvas: Canvas, bubbles: BubbleStyles, isSelfAuthored: Boolean, isSecret: Boolean) {}
}
