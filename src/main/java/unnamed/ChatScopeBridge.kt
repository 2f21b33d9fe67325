/*
 * Connects callers to chat components that live inside the current user component, offering them
 * as flows, as cancellable subscriptions and as ChatReader objects. The flows follow the user
 * component through flatMapLatest, so each new user component switches to its own chat repository.
 * A main-thread cache maps each ChatRequest to the first PersistentChat seen for it. That cache is
 * filled by posting component emissions through mainHandler, or by looking up
 * persistentChatReader. Readers are kept per PersistentChat behind weak references. Repository
 * callbacks assert the logic looper, while the subscribe and reader methods assert the UI thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import dagger.Lazy
import java.lang.ref.WeakReference

class ChatScopeBridge(
    private val logicLooper: Lazy<Looper>,
    private val userScopeBridge: ComponentScopeManager,
    private val userComponentHolder: UserComponentHolder,
    private val persistentChatReader: PersistentChatReader,
    private val scopeReaderBuilder: ChatReader.Builder,
    private val dispatchers: DispatcherProvider,
) {
    /**
     * Cache writes that start on the logic looper are posted here, so chatComponents is only
     * changed on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the first PersistentChat recorded for each request; this class never replaces or
     * removes an entry.
     */
    private val chatComponents = HashMap<ChatRequest, PersistentChat>()
    /**
     * The weak values let an unused reader be collected; a cleared reference makes the next lookup
     * build a new reader for the same key.
     */
    private val chatReaders = HashMap<PersistentChat, WeakReference<ChatReader>>()

    /**
     * Suspends until the first component for the request is emitted, then cancels the flow.
     */
    suspend fun awaitChatComponent(chatRequest: ChatRequest): ChatComponent {
        return chatComponentFlow(chatRequest).flowOn(dispatchers.io()).first()
    }

    /**
     * Each emission is recorded in the cache without overwriting. If chat A is emitted first and
     * chat B later, the cache keeps A.
     */
    fun chatComponentFlow(chatRequest: ChatRequest): Flow<ChatComponent> {
        return userComponentHolder.userComponentFlow()
            .flatMapLatest {
                it.chatRepository.chatComponentFlow(chatRequest)
            }
            .onEach {
                Assertions.assertSame(logicLooper.get(), Looper.myLooper())
                // The chat cache is only touched on the main thread.
                mainHandler.post {
                    // The emptiness check runs inside the posted block, on the same thread as
                    // every other cache read.
                    if (chatComponents[chatRequest] == null) {
                        chatComponents[chatRequest] = it.persistentChat
                    }
                }
            }
    }

    fun chatFlow(chatRequest: ChatRequest): Flow<PersistentChat> {
        return chatComponentFlow(chatRequest).flowOn(dispatchers.io()).map { it.persistentChat }
    }

    /**
     * Unlike chatComponentFlow, this flow leaves the cache untouched.
     */
    fun chatInfoFlow(chatRequest: ChatRequest): Flow<ChatInfoResult<ChatInfo, ChatError>> {
        return userComponentHolder.userComponentFlow()
            .flatMapLatest {
                it.chatRepository.chatInfoFlow(chatRequest)
            }
    }

    /**
     * Returns null when neither the cache nor persistentChatReader knows the chat.
     */
    fun openChatReader(chatRequest: ChatRequest): ChatReader? {
        dispatchers.assertInitialized()
        return getOrCreateChatReader(chatRequest)
    }

    fun subscribeChatComponent(
        chatRequest: ChatRequest,
        delegate: ChatComponentCallback
    ): Cancellable {
        ThreadUtils.assertUiThread()
        return userScopeBridge.createCancelable(ChatComponentSubscription(chatRequest, delegate))
    }

    fun subscribeChatReader(
        chatRequest: ChatRequest,
        delegate: ChatReaderDelegate
    ): Subscription {
        ThreadUtils.assertUiThread()
        // If the chat is already known, the delegate gets a reader at once, before any component
        // is delivered.
        getOrCreateChatReader(chatRequest)?.let { delegate.onReaderReady(it) }
        return userScopeBridge.createSubscription(ChatComponentObserver(chatRequest, delegate))
    }

    /**
     * Returns null until persistentChatReader reports ready, rather than querying it early.
     */
    fun findPersistentChatInfo(chatRequest: ChatRequest): PersistentChat? {
        return if (persistentChatReader.isReady) {
            persistentChatReader.findChat(chatRequest)
        } else {
            null
        }
    }

    private fun getOrCreateChatReader(chatRequest: ChatRequest): ChatReader? {
        ThreadUtils.assertUiThread()
        // Looks in the cache first and then in the persisted chats. A persisted hit is cached so
        // later calls skip that lookup. If neither has the chat, the method returns null.
        val persistentChat = chatComponents[chatRequest] ?: findPersistentChatInfo(chatRequest)?.also {
            chatComponents[chatRequest] = it
        } ?: return null
        // Reuse the reader for this chat while it is still referenced elsewhere.
        chatReaders[persistentChat]?.get()?.let { return it }
        // A new reader is created only when there is no entry or its weak reference has been
        // cleared.
        return scopeReaderBuilder.create(persistentChat).also {
            chatReaders[persistentChat] = WeakReference(it)
        }
    }

    interface ChatComponentCallback {
        fun onChatComponentReady(chatComponent: ChatComponent): Cancellable

        /**
         * The default only checks that cancellation happens on the UI thread.
         */
        fun cancel() {
            ThreadUtils.assertUiThread()
        }
    }

    private inner class ChatComponentSubscription(
        private val chatRequest: ChatRequest,
        private val delegate: ChatComponentCallback
    ) : ComponentScopeManager.CancelableDelegate, ChatRepository.ChatComponentDelegate {
        /**
         * Records the looper of the constructing thread, which subscribeChatComponent requires to
         * be the UI thread, so cancel can check it runs on that same thread.
         */
        private val looper = Looper.myLooper()

        override fun createDisposable(chatComponent: ChatComponent): Cancellable {
            Assertions.assertSame(logicLooper.get(), Looper.myLooper())
            return delegate.onChatComponentReady(chatComponent)
        }

        override fun start(component: UserComponent): Cancellable {
            Assertions.assertSame(logicLooper.get(), Looper.myLooper())
            return component.chatRepository.subscribeChatComponent(chatRequest, this)
        }

        override fun cancel() {
            Assertions.assertSame(looper, Looper.myLooper())
            delegate.cancel()
        }
    }

    private inner class ChatComponentObserver(
        private val chatRequest: ChatRequest,
        private val delegate: ChatReaderDelegate
    ) : ComponentScopeManager.ComponentDelegate, ChatRepository.ChatComponentCallback {
        /**
         * Holds the delegate's subscription for the latest chat component.
         */
        private var subscription: Subscription? = null

        override fun onComponentCreated(chatComponent: ChatComponent) {
            Assertions.assertSame(logicLooper.get(), Looper.myLooper())
            mainHandler.post {
                if (chatComponents[chatRequest] == null) {
                    chatComponents[chatRequest] = chatComponent.persistentChat
                }
            }
            // Closes the previous subscription before storing the new one, so at most one stays
            // open.
            subscription?.close()
            subscription = delegate.onChatComponent(chatComponent)
        }

        /**
         * Errors are only checked for thread and are not passed to the delegate.
         */
        override fun onError(error: ChatError) {
            Assertions.assertSame(logicLooper.get(), Looper.myLooper())
        }

        override fun open(component: UserComponent): Subscription {
            Assertions.assertSame(logicLooper.get(), Looper.myLooper())
            return component.chatRepository.subscribeChatComponentCallback(chatRequest, this)
        }

        override fun close() {
            ThreadUtils.assertUiThread()
            delegate.close()
        }

        /**
         * Clearing the field stops a later onComponentCreated from closing the same subscription
         * again.
         */
        override fun onDetach() {
            Assertions.assertSame(logicLooper.get(), Looper.myLooper())
            subscription?.close()
            subscription = null
        }
    }

    interface ChatReaderDelegate {
        fun onChatComponent(chatComponent: ChatComponent): Subscription
        /**
         * The default ignores the reader.
         */
        fun onReaderReady(reader: ChatReader) {}

        fun close() {
            ThreadUtils.assertUiThread()
        }
    }
}
