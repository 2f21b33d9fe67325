package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Row for one chat in the chat list. A recycled holder is rebound to other chats, so every bind
 * first drops the previous chat's jobs and subscriptions.
 */
internal class ChatItemViewHolder(
    containerView: ViewGroup,
    private val router: MessengerRouter,
    private val displayChatObservable: DisplayChatObservable,
    private val getLastMessagePreviewUseCase: GetLastMessagePreviewUseCase,
    private val messageFormatter: TextFormatter,
    private val cache: ItemCache,
    private val calcCurrentUserWorkflowUseCase: CalcCurrentUserWorkflowUseCase,
    private val itemViewHelperFactory: MessageViewHolder2.Factory,
    scopes: CoroutineScopes,
) : RecyclerView.ViewHolder(containerView.inflate(LayoutRes.chatItem)) {

    /**
     * Runs on the main thread because its jobs write straight into views. It is reused across
     * binds; only its children are cancelled.
     */
    private val scope = scopes.createScope(main = true)
    private val itemViewLazy = lazy { itemViewHelperFactory.create(itemView) }
    private var displaySubscription: Subscription? = null

    /**
     * Set by bind. The click listeners read it, so a click before the first bind throws.
     */
    lateinit var item: ChatListEntry
        private set

    init {
        itemView.setOnClickListener {
            onItemClicked(it)
        }
    }

    /**
     * Shows the values last seen for this chat, so a recycled row is filled before the flows emit.
     * Null fields and blank names keep the defaults set in bind.
     */
    private fun bindCachedState() {
        with(getCacheEntry()) {
            name()?.takeIf { it.isNotBlank() }?.let {
                getItemView().setName(it)
            }
            avatar()?.let {
                getItemView().setAvatarDrawable(it)
            }
            lastMessage()?.let {
                getItemView().setContentText(it)
            }
            lastMessageDate()?.let {
                getItemView().setTime(it)
            }
            lastMessageStatus()?.let {
                getItemView().setMessageStatus(it)
            }
        }
    }

    fun bind(item: ChatListEntry) {
        this.item = item

        // Runs before the new jobs start, so late emissions for the previous chat cannot overwrite
        // this row.
        unbind()

        val itemView = getItemView()

        // Clears what the previous chat left in the view; cached and live values then overwrite
        // these defaults.
        itemView.setTime(null)
        itemView.setUnreadCount(item.unseenCount, item.isMuted)
        itemView.setName(item.chatName)
        itemView.setTypingText("")
        itemView.setContentResId(StringRes.chatPlaceholder)
        itemView.resetAvatar()

        // Applied after the reset and before the subscriptions, so live updates win over cached
        // ones.
        bindCachedState()

        displaySubscription = displayChatObservable.subscribe(
            item.chatIdentity,
            ChatSubscriptionMode.chatList
        ) { title, avatar ->
            bindTitleAndAvatar(title, avatar)
        }

        getLastMessagePreviewUseCase
            .run(GetLastMessagePreviewUseCase.PreviewParams(item.chatIdentity, false))
            .onEach {
                bindLastMessage(it)
            }
            .launchIn(scope)
        val addresseeId = item.addresseeId

        // The workflow border applies only to a private chat with another user.
        if (addresseeId != null && item.isPrivate && !item.isSelf) {
            scope.launch {
                val workflow = calcCurrentUserWorkflowUseCase(addresseeId)

                if (workflow != null) {
                    getItemView().setAvatarBorderColor(workflow.colorRes())
                }
            }
        }
    }

    fun unbind() {
        // Stops the jobs of the previous binding while the scope stays usable
        scope.coroutineContext.cancelChildren()
        displaySubscription?.close()
        displaySubscription = null
    }

    private fun getCacheEntry(): ItemCacheEntry {
        return cache[item.chatIdentity.id()]
    }

    private fun getItemView(): MessageViewHolder2 {
        return itemViewLazy.value
    }

    private fun onItemClicked(view: View) {
        openChat(item.chatIdentity)
    }

    private fun bindLastMessage(message: GetLastMessagePreviewUseCase.PreviewResult) {
        val lastMessage = message.lastMessage
        val lastMessageDate = message.lastMessageDate
        val lastMessageStatus = message.lastMessageStatus
        val text = messageFormatter.formatPlain(lastMessage)

        getItemView().apply {
            setContentText(text)
            setMessageStatus(lastMessageStatus)
            setTime(lastMessageDate)
        }
        getCacheEntry().apply {
            setLastMessage(text)
            setLastMessageStatus(lastMessageStatus)
            setLastMessageDate(lastMessageDate)
        }
    }

    private fun openChat(chat: ChatRequest) {
        router.open(
            ChatRouteParams(
                intention = Intention.Chatlist,
                chatRequest = chat
            )
        )
    }

    /**
     * An empty title keeps the current name. The avatar is applied even when null.
     */
    private fun bindTitleAndAvatar(title: String, avatar: Drawable?) {
        if (title.isNotEmpty()) {
            getItemView().setName(title)
            getCacheEntry().setName(title)
        }
        getItemView().setAvatarDrawable(avatar)
        getCacheEntry().setAvatar(avatar)
    }
}
