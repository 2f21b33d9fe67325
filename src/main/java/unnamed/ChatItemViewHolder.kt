/*
 * Binds one chat-list row. It first resets the row to placeholders, then restores the last-known
 * values from a per-chat cache, then subscribes to live sources: title and avatar, last-message
 * preview, online status, meeting presence, optional mentions, typing text and avatar border. Most
 * of these write to both the row and the cache, so a later bind of the same chat starts from fresh
 * values. Coroutine jobs share one main-thread scope, and the two callback subscriptions are held
 * in fields. `unbind` cancels and closes all of them before each new bind.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dagger.Lazy
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class ChatItemViewHolder(
    containerView: ViewGroup,
    private val registrationController: SelectedChatProvider,
    private val router: MessengerRouter,
    private val displayChatObservable: DisplayChatObservable,
    private val getLastMessagePreviewUseCase: GetLastMessagePreviewUseCase,
    private val getPersonalMentionsUseCase: GetPersonalMentionsUseCase,
    private val getOnlineStatusUseCase: GetOnlineStatusUseCase,
    private val typingStringProvider: TypingStringProvider,
    private val messageFormatter: TextFormatter,
    private val features: FeatureGate,
    private val cache: ItemCache,
    private val menuPresenterLazy: Lazy<ChatMenuPresenter>,
    private val calcCurrentUserWorkflowUseCase: CalcCurrentUserWorkflowUseCase,
    private val itemViewHelperFactory: MessageViewHolder2.Factory,
    private val experimentConfig: ChatStorage,
    private val hasMeetingInChatUseCase: HasMeetingInChatUseCase,
    scopes: CoroutineScopes,
) : RecyclerView.ViewHolder(containerView.inflate(LayoutRes.chatItem)) {

    /**
     * Created once per holder. `unbind` cancels only the children, so the scope stays usable for
     * every later bind.
     */
    private val scope = scopes.createScope(main = true)
    /**
     * The view helper is built on first access and then reused by all later binds of this holder.
     */
    private val itemViewLazy = lazy { itemViewHelperFactory.create(itemView) }
    private var displaySubscription: Subscription? = null
    private var typingSubscription: Subscription? = null

    lateinit var item: ChatListEntry
        private set

    init {
        itemView.setOnClickListener {
            onItemClicked(it)
        }
        // The gate is read once, at construction, so an existing holder keeps or lacks the
        // long-click listener for its whole life.
        if (isLongClickEnabled()) {
            itemView.setOnLongClickListener {
                onItemLongClicked(it)
            }
        }
    }

    /**
     * Applies only non-null cached values, so anything not yet cached keeps the placeholder set in
     * `bind`. A blank cached name is skipped so `chatName` stays visible.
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
            online()?.let {
                getItemView().setOnline(it)
            }
            meetingVisible()?.let {
                getItemView().setMeetingVisible(it)
            }
        }
    }

    fun bind(item: ChatListEntry) {
        // Assigned first because `getCacheEntry`, `isCurrentChat` and the click handlers all read
        // `item`.
        this.item = item

        // Stops the previous chat's jobs and subscriptions so their late emissions cannot
        // overwrite this row.
        unbind()

        val itemView = getItemView()

        // A recycled holder may still show the previous chat's time, typing text, content and
        // avatar, so these are cleared before anything async arrives.
        itemView.setTime(null)
        itemView.setUnreadCount(item.unseenCount, item.isMuted)
        itemView.setName(item.chatName)
        itemView.setTypingText("")
        itemView.setContentResId(
            if (isCurrentChat()) {
                StringRes.currentChatPlaceholder
            } else {
                StringRes.chatPlaceholder
            }
        )
        itemView.resetAvatar()

        // Cached values overwrite the placeholders at once, before any of the streams below emit.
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
        getOnlineStatusUseCase
            .run(item.chatIdentity)
            .onEach {
                bindOnlineStatus(it.isOnline)
            }
            .launchIn(scope)
        hasMeetingInChatUseCase
            .createFlow(item.chatIdentity)
            .onEach { onHasMeetingChanged(it) }
            .launchIn(scope)
        // The flag is checked on every bind. When it is off, mentions stay hidden because `unbind`
        // already hid them.
        if (experimentConfig.isEnabled(MessengerFeatureFlags.messengerPersonalMentions)) {
            getPersonalMentionsUseCase
                .run(item.chatIdentity)
                .map { it.isNotEmpty() }
                .onEach {
                    getItemView().setMentionsVisible(it)
                }
                .launchIn(scope)
        }
        val addresseeId = item.addresseeId

        // The border is only set for a private chat with someone other than the current user that
        // has an addressee id. A null workflow sets no border color.
        if (addresseeId != null && item.isPrivate && !item.isSelf) {
            scope.launch {
                val workflow = calcCurrentUserWorkflowUseCase(addresseeId)

                if (workflow != null) {
                    getItemView().setAvatarBorderColor(workflow.colorRes())
                }
            }
        }

        typingSubscription = typingStringProvider.subscribe(item.chatIdentity) { text ->
            bindTypingString(text)
        }
    }

    /**
     * Also called at the start of every `bind`, and it is harmless when nothing is active because
     * both subscription fields may be null.
     */
    fun unbind() {
        // Stops the jobs of the previous binding while the scope stays usable
        scope.coroutineContext.cancelChildren()
        displaySubscription?.close()
        displaySubscription = null
        typingSubscription?.close()
        typingSubscription = null
        getItemView().setMentionsVisible(false)
    }

    private fun getCacheEntry(): ItemCacheEntry {
        // Entries are keyed by the chat id string, so two rows for the same chat share one cache
        // entry.
        return cache[item.chatIdentity.id()]
    }

    private fun getItemView(): MessageViewHolder2 {
        return itemViewLazy.value
    }

    private fun isLongClickEnabled(): Boolean {
        return features.isEnabled()
    }

    private fun onItemClicked(view: View) {
        openChat(item.chatIdentity)
    }

    private fun onItemLongClicked(view: View): Boolean {
        return showChatMenu(item.chatIdentity)
    }

    private fun isCurrentChat(): Boolean {
        // With no selected chat, no row counts as current.
        val chatId = registrationController.selectedChatId() ?: return false
        // The selected id is encoded before comparison so that it has the same form as the string
        // from `chatIdentity.id()`.
        return item.chatIdentity.id() == ChatIdCodec.encode(chatId)
    }

    private fun onHasMeetingChanged(value: Boolean) {
        getItemView().setMeetingVisible(value)
        getCacheEntry().setMeetingVisible(value)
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

    private fun bindOnlineStatus(isOnline: Boolean) {
        getItemView().setOnline(isOnline)
        getCacheEntry().setOnline(isOnline)
    }

    private fun bindTypingString(typingText: String) {
        getItemView().setTypingText(typingText)
    }

    /**
     * Returns true in every case, so the long click is consumed once the menu is requested.
     */
    private fun showChatMenu(chat: ChatRequest): Boolean {
        menuPresenterLazy.get().showChatMenu(chat, "chat list")
        return true
    }

    private fun openChat(chat: ChatRequest) {
        router.open(
            ChatRouteParams(
                intention = Intention.Chatlist,
                chatRequest = chat
            )
        )
    }

    private fun bindTitleAndAvatar(title: String, avatar: Drawable?) {
        // An empty title keeps the current name and cached name. The avatar, by contrast, is
        // applied and cached even when it is null.
        if (title.isNotEmpty()) {
            getItemView().setName(title)
            getCacheEntry().setName(title)
        }
        getItemView().setAvatarDrawable(avatar)
        getCacheEntry().setAvatar(avatar)
    }
}
