/*
 * Keeps caches of chat components, resolved chats and chat infos, and hands them out through
 * subscription objects. Each subscription either resolves its request at once or asks
 * CreateController to create the chat and continues in the onChatId callback. subscribeChatInfo
 * and subscribeChatComponentCallback always wrap their request in CompositeChatRequest, and
 * subscribeChatComponent does so only when the chat is not yet known; the wrapper first makes sure
 * a thread's parent chat exists, then builds the child request. ChatInfoRequest instances register
 * in a shared listener sequence, so onChatRemoved and onChatUpdated can drop a cached info and
 * push fresh info to matching subscribers. Most entry points call dispatchers.checkThread, so
 * calls must come from the thread it accepts.
 */
package unnamed

import com.yandex.messaging.internal.entities.ChatId
import com.yandex.messaging.internal.storage.CacheStorage
import dagger.Lazy
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class ChatRepository(
    private val dispatchers: AppDispatchers,
    private val chatComponentBuilder: ChatComponent.Builder,
    private val cacheStorage: CacheStorage,
    private val persistentChatReader: PersistentChatReader,
    private val createController: Lazy<CreateController>,
    private val profileRemovedDispatcher: ProfileRemovedDispatcher
) {

    /**
     * One component per chat; getOrCreateChatComponent is the only writer.
     */
    private val chatComponents = HashMap<PersistentChat, ChatComponent>()
    /**
     * Request-to-chat cache filled by resolveChatKey; only non-null reads are stored.
     */
    private val chatKeys = HashMap<ChatRequest, PersistentChat>()
    /**
     * A null value counts as a miss, so storing null forces getChatInfo to query cacheStorage
     * again.
     */
    private val chatInfos = HashMap<String, ChatInfo?>()
    /**
     * Live ChatInfoRequest instances; each adds itself in its init and removes itself in close.
     */
    private val listeners = SequenceBase<ChatInfoRequest>()
    /**
     * A single iterator is reused for every notification pass, so each pass must start with
     * reset().
     */
    private val listenerIterator = listeners.createIterator()

    init {
        dispatchers.checkThread()
    }

    /**
     * The producer block runs in the collector's coroutine context, so the flow has to be
     * collected where checkThread passes; if the chat is already known, the component is sent
     * while the subscription is still being built, which works because the channel already exists.
     */
    fun chatComponentFlow(chatRequest: ChatRequest): Flow<ChatComponent> {
        return callbackFlow {
            val subscription = subscribeChatComponentCallback(
                chatRequest, ChatComponentFlowListener(this)
            )
            // Runs when the collector cancels or the channel closes, ending the repository
            // subscription.
            val closeAction: () -> Unit = { subscription?.close() }
            awaitClose(closeAction)
        }
    }

    fun chatInfoFlow(chatRequest: ChatRequest): Flow<ChatInfoResult<ChatInfo, ChatError>> =
        callbackFlow {
            val subscription = subscribeChatInfo(
                chatRequest, ChatInfoFlowListener(this)
            )
            val closeAction: () -> Unit = { subscription?.close() }
            awaitClose(closeAction)
        }

    /**
     * Builds a component at most once per chat unless the cached one was built from a stub and a
     * non-stub chat arrives; for example, a component built while the chat was a stub is replaced
     * once the reader returns the full chat.
     */
    fun getOrCreateChatComponent(chat: PersistentChat, chatRequest: ChatRequest): ChatComponent {
        dispatchers.checkThread()
        var chatComponent = chatComponents[chat]
        if (chatComponent == null || (chatComponent.chat().isStub && !chat.isStub)) {
            chatComponent = chatComponentBuilder.build(chat, chatRequest)
            chatComponents[chat] = chatComponent
        }
        return chatComponent
    }

    /**
     * Invalidates the cached info and lets every live ChatInfoRequest decide in updateChatInfo
     * whether the id concerns it; an id matching a subscriber's thread parent also triggers a
     * refresh.
     */
    fun onChatRemoved(chatId: String) {
        chatInfos[chatId] = null
        listenerIterator.reset()
        while (listenerIterator.hasNext()) {
            listenerIterator.next().updateChatInfo(chatId)
        }
    }

    /** The chat's stored data changed: its info is read again and told, as for a removed chat. */
    fun onChatUpdated(chatId: String) = onChatRemoved(chatId)

    /**
     * Unlike the other subscribe methods, a chat that is already known is handed to the delegate
     * directly, without alias resolution or a CompositeChatRequest.
     */
    fun subscribeChatComponent(request: ChatRequest, delegate: ChatComponentDelegate): Cancellable {
        dispatchers.checkThread()
        // While the profile is unavailable, nothing is started and an empty Cancellable is
        // returned.
        if (profileRemovedDispatcher.isUnavailable()) {
            return cancellable { }
        }
        val chat = resolveChatKey(request)
        return if (chat != null) {
            delegate.createDisposable(getOrCreateChatComponent(chat, request))
        } else {
            // Reached only when the chat is unknown, so the child request always starts chat
            // creation.
            CompositeChatRequest(request) { ChatComponentRequest(request, delegate) }
        }
    }

    /**
     * The callback is invoked only after the chat is resolved or created; an unavailable profile
     * yields Subscription.EMPTY and no callbacks at all.
     */
    fun subscribeChatInfo(request: ChatRequest, callback: ChatInfoCallback): Subscription {
        dispatchers.checkThread()
        return if (profileRemovedDispatcher.isUnavailable()) {
            Subscription.EMPTY
        } else {
            CompositeChatRequest(request) { ChatInfoRequest(request, callback) }
        }
    }

    fun subscribeChatComponentCallback(
        request: ChatRequest,
        callback: ChatComponentCallback
    ): Subscription {
        dispatchers.checkThread()
        return if (profileRemovedDispatcher.isUnavailable()) {
            Subscription.EMPTY
        } else {
            CompositeChatRequest(request) { CallbackComponentRequest(request, callback) }
        }
    }

    /**
     * Has the side effect of building and caching a component; returns null when the reader has no
     * chat for the request and never starts creation.
     */
    fun findChatComponent(chatRequest: ChatRequest): ChatComponent? {
        dispatchers.checkThread()
        val chat = resolveChatKey(chatRequest)
        return if (chat != null) getOrCreateChatComponent(chat, chatRequest) else null
    }

    fun findChatComponentById(chatId: String): ChatComponent? {
        dispatchers.checkThread()
        return findChatComponent(ChatRequests.existing(chatId))
    }

    /**
     * Returns the parent chat id only for ids that ChatId.parse reports as ThreadId; any other id
     * gives null.
     */
    private fun parseThreadParentId(s: String): String? {
        return (ChatId.parse(s) as? ChatId.ThreadId)?.parentChatId()?.asString()
    }

    // Maps a request for a thread to a request for its parent chat; wrapped requests are unwrapped.
    private fun resolveAliasRequest(chatRequest: ChatRequest): ChatRequest? {
        // Only existing-thread and wrapper requests produce a second request to resolve first;
        // every other kind, including alias requests, returns null, and CompositeChatRequest then
        // starts the child right away.
        return chatRequest.accept(object : ChatRequest.Visitor<ChatRequest?> {
            override fun visitLeave(request: ChatLeaveRequest): Nothing? {
                return null
            }

            override fun visitCreateChat(request: ChatCreateRequest): Nothing? {
                return null
            }

            override fun visitCreateChannel(createChannel: ChannelCreateRequest): Nothing? {
                return null
            }

            override fun visitRemove(request: ChatRemoveRequest): Nothing? {
                return null
            }

            // The unwrapped request is not itself checked for a thread parent.
            override fun visitWrapper(request: ChatRequestWrapper): ChatRequest {
                return request.unwrap()
            }

            override fun visitBot(request: BotId): Nothing? {
                return null
            }

            // For example, an existing request for a thread becomes an existing request for the
            // parent chat; a plain chat id yields null.
            override fun visitExisting(existing: ExistingChatRequest): ChatRequest? {
                return parseThreadParentId(existing.id())?.let { ChatRequests.existing(it) }
            }

            override fun visitAdd(request: ChatAddRequest): Nothing? {
                return null
            }

            override fun visitOther(): Nothing? {
                return null
            }

            override fun visitAlias(chatAliasRequest: ChatAliasRequest): Nothing? {
                return null
            }
        })
    }

    /**
     * Cached non-stub chats are returned as they are; a miss or a stub triggers a fresh read. If a
     * stub was cached and the re-read yields null, the method returns null and the stub stays in
     * the map.
     */
    fun resolveChatKey(chatRequest: ChatRequest): PersistentChat? {
        var chat = chatKeys[chatRequest]
        if (chat == null || chat.isStub) {
            chat = persistentChatReader.readChat(chatRequest)
            if (chat != null) {
                chatKeys[chatRequest] = chat
            }
        }
        return chat
    }

    /**
     * onChatInfoWithComponent delivers the first result; onChatInfo is called only for later
     * updates and defaults to doing nothing.
     */
    interface ChatInfoCallback {
        fun onError(error: ChatError)
        fun onChatInfo(info: ChatInfo) {}
        fun onChatInfoWithComponent(info: ChatInfo, chatComponent: ChatComponent)
    }

    /**
     * Constructed only for a chat that is not yet known, so creation is requested from the
     * constructor.
     */
    inner class ChatComponentRequest(
        private val request: ChatRequest,
        private val delegate: ChatComponentDelegate
    ) : Subscription, CreateController.Listener {
        private val createChatDisposableHolder = DisposableHolder<Subscription>()
        private var createChatDisposable by createChatDisposableHolder
        private val subOperationHolder = CancelableHolder<Cancellable>()
        private var subOperation by subOperationHolder

        init {
            createChatDisposable = createController.get().createChat(request, this)
        }

        override fun onError(error: ChatError) = Unit
        /**
         * The created chat is looked up by the id reported from CreateController; requireNotNull
         * throws if the reader still cannot find it.
         */
        override fun onChatId(chatId: String) {
            dispatchers.checkThread()
            createChatDisposable = null
            val chat =
                requireNotNull(resolveChatKey(ChatRequests.existing(chatId)))
            subOperation = delegate.createDisposable(getOrCreateChatComponent(chat, request))
        }

        override fun close() {
            dispatchers.checkThread()
            createChatDisposable = null
            subOperation = null
        }
    }

    fun interface ChatComponentDelegate {
        fun createDisposable(chatComponent: ChatComponent): Cancellable
    }

    /**
     * Reports a component either from the constructor, when the chat is already known, or later
     * from onChatId once CreateController has created the chat.
     */
    inner class CallbackComponentRequest(
        private val request: ChatRequest,
        private val callback: ChatComponentCallback
    ) : Subscription, CreateController.Listener {
        private var isClosed = false
        private var chatComponent: ChatComponent? = null
        private val createChatDisposableHolder = DisposableHolder<Subscription>()
        private var createChatDisposable by createChatDisposableHolder
        private var chatKey: PersistentChat? = null

        init {
            val chat = resolveChatKey(request)
            if (chat != null) {
                chatKey = chat
                // onComponentCreated can run inside this constructor, before the caller holds the
                // returned Subscription.
                val chatComponent = getOrCreateChatComponent(chat, request)
                callback.onComponentCreated(chatComponent)
                this.chatComponent = chatComponent
            } else {
                createChatDisposable = createController.get().createChat(request, this)
            }
        }

        override fun onError(error: ChatError) {
            dispatchers.checkThread()
            // These assertions reject callbacks arriving after close or after a component was
            // already delivered.
            if (!Assertions.isDisabled() && isClosed) {
                Assertions.fail("Chat request already closed")
            }
            if (!Assertions.isDisabled() && chatComponent != null) {
                Assertions.fail("Chat component already created")
            }
            callback.onError(error)
        }

        /**
         * chatKey is set only after the callback returns, so the duplicate-delivery checks stay
         * false while the callback runs.
         */
        override fun onChatId(chatId: String) {
            dispatchers.checkThread()
            if (!Assertions.isDisabled() && isClosed) {
                Assertions.fail("Chat request already closed")
            }
            if (!Assertions.isDisabled() && chatComponent != null) {
                Assertions.fail("Chat component already created")
            }
            if (!Assertions.isDisabled() && chatKey != null) {
                Assertions.fail("Chat component already created")
            }
            val chat =
                requireNotNull(resolveChatKey(ChatRequests.existing(chatId)))
            val chatComponent = getOrCreateChatComponent(chat, request)
            callback.onComponentCreated(chatComponent)
            this.chatComponent = chatComponent
            chatKey = chat
        }

        override fun close() {
            dispatchers.checkThread()
            isClosed = true
            createChatDisposable = null
            this.chatComponent = null
        }
    }

    interface ChatComponentCallback {
        fun onComponentCreated(chatComponent: ChatComponent)
        fun onError(error: ChatError)
    }

    /**
     * Delivers info together with its component once, then keeps refreshing info through
     * updateChatInfo until closed.
     */
    inner class ChatInfoRequest(
        private val request: ChatRequest,
        private val callback: ChatInfoCallback
    ) : Subscription, CreateController.Listener {
        private var isClosed = false
        private var chatComponent: ChatComponent? = null
        private val createChatDisposableHolder = DisposableHolder<Subscription>()
        private var createChatDisposable by createChatDisposableHolder
        private var chatKey: PersistentChat? = null
        private var threadParentId: String? = null

        init {
            // Registration comes before resolution; updateChatInfo ignores the request until
            // chatKey is set.
            listeners.addObserver(this)
            val chat = resolveChatKey(request)
            if (chat != null) {
                chatKey = chat
                val chatComponent = getOrCreateChatComponent(chat, request)
                this.chatComponent = chatComponent
                // Kept so that updates for the parent chat of a thread also reach this subscriber.
                threadParentId = parseThreadParentChatId(chat.chatId)
                callback.onChatInfoWithComponent(getChatInfo(chat), chatComponent)
            } else {
                createChatDisposable = createController.get().createChat(request, this)
            }
        }

        /**
         * For example, a first call for chat "A" queries cacheStorage and stores the result; later
         * calls return the stored value until onChatRemoved("A") stores null again.
         */
        fun getChatInfo(chat: PersistentChat): ChatInfo {
            return chatInfos[chat.chatId]
                ?: cacheStorage.queryChatInfo(chat.chatInternalId).also { chatInfos[chat.chatId] = it }
        }

        override fun onError(error: ChatError) {
            dispatchers.checkThread()
            if (!Assertions.isDisabled() && isClosed) {
                Assertions.fail("Chat request already closed")
            }
            if (!Assertions.isDisabled() && chatComponent != null) {
                Assertions.fail("Chat component already created")
            }
            callback.onError(error)
        }

        /**
         * Unlike the constructor path, the info is read straight from cacheStorage and is neither
         * taken from nor stored in chatInfos.
         */
        override fun onChatId(chatId: String) {
            dispatchers.checkThread()
            if (!Assertions.isDisabled() && isClosed) {
                Assertions.fail("Chat request already closed")
            }
            if (!Assertions.isDisabled() && chatComponent != null) {
                Assertions.fail("Chat component already created")
            }
            if (!Assertions.isDisabled() && chatKey != null) {
                Assertions.fail("Chat component already created")
            }
            val chat =
                requireNotNull(resolveChatKey(ChatRequests.existing(chatId)))
            threadParentId = parseThreadParentChatId(chat.chatId)
            val chatComponent = getOrCreateChatComponent(chat, request).also {
                this.chatComponent = it
            }
            val info = cacheStorage.queryChatInfo(chat.chatInternalId)
            callback.onChatInfoWithComponent(info, chatComponent)
            // Set last, so updates for this chat are passed on only after the first delivery.
            chatKey = chat
        }

        override fun close() {
            dispatchers.checkThread()
            isClosed = true
            createChatDisposable = null
            listeners.removeObserver(this)
            this.chatComponent = null
        }

        fun updateChatInfo(chatId: String) {
            // Example: for a thread chat "T" with parent "P", an update for "T" or for "P" sends
            // fresh info, while any other id is ignored.
            chatKey?.let { key ->
                if (chatId == key.chatId || chatId == threadParentId) {
                    callback.onChatInfo(getChatInfo(key))
                }
            }
        }

        fun parseThreadParentChatId(s: String): String? {
            return (ChatId.parse(s) as? ChatId.ThreadId)?.parentChatId()?.asString()
        }
    }

    // Makes sure the parent chat of an aliased request exists before the child request is started.
    inner class CompositeChatRequest(
        private val request: ChatRequest,
        childRequestFactory: () -> Subscription
    ) : Subscription, Cancellable, CreateController.Listener {
        private val createChatDisposableHolder = DisposableHolder<Subscription>()
        private var createChatDisposable by createChatDisposableHolder
        private val childDisposableHolder = DisposableHolder<Subscription>()
        private var childDisposable by childDisposableHolder
        /**
         * Nulled by close, so a creation result that arrives later builds no child.
         */
        private var childRequest: (() -> Subscription)? = childRequestFactory

        /**
         * With no parent to resolve, or with a parent already known, the child starts at once;
         * otherwise the parent is created first.
         */
        init {
            val aliasRequest = resolveAliasRequest(request)
            if (aliasRequest == null) {
                childDisposable = childRequest?.let { it() }
            } else {
                if (resolveChatKey(aliasRequest) != null) {
                    childDisposable = childRequest?.let { it() }
                } else {
                    createChatDisposable = createController.get().createChat(aliasRequest, this)
                }
            }
        }


        override fun onError(error: ChatError) {
            dispatchers.checkThread()
            // The child was never started, so it is built only to pass the error on, then closed.
            val child = childDisposable ?: childRequest?.let { it() }
            (child as? CreateController.Listener)?.onError(error)
            // Identity comparison separates a child built only for this error from one that is
            // already running; after close the factory is null, so no child exists and nothing
            // happens.
            if (child !== childDisposable) {
                child?.close()
            }
        }

        /**
         * The reported id is not used; the child resolves the original request itself, now that
         * the parent exists.
         */
        override fun onChatId(chatId: String) {
            dispatchers.checkThread()
            createChatDisposable = null
            childDisposable = childRequest?.let { it() }
        }

        override fun cancel() {
            // Both Cancellable and Subscription share one teardown path.
            close()
        }

        override fun close() {
            dispatchers.checkThread()
            // Dropping the factory first means no later callback can build a new child.
            childRequest = null
            createChatDisposable = null
            childDisposable = null
        }
    }
}
