package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.entities.ChatData
import com.yandex.messaging.internal.entities.PersonalUserData
import com.yandex.messaging.internal.entities.message.SeenMarker
import com.yandex.messaging.internal.entities.message.calls.CallingMessage
import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse
import com.yandex.messaging.internal.entities.transport.HistoryResponse
import com.yandex.messaging.internal.storage.AppDatabaseRoom
import com.yandex.messaging.internal.storage.CacheStorage
import java.io.Closeable
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okio.Buffer

/**
 * The sync of the signed-in user's chats with the chat backend, on the profile's logic looper: the
 * subscribe socket (XivaSocketFactory) opened with the user's token; once it is connected the user's
 * own id is asked (request_user) and then the history of the user's chats (HistoryLoader2 over the
 * socket's dispatcher; the first time through the user's bootstrap sync, [bootstrapOf], which also
 * brings the user's chats and users), and again on every new message the server pushes. What the history brings is
 * stored as the bootstrap stores it: each chat's history by the chat's timeline
 * (ChatTimelineController.applyChatHistory, [chatOf] the user component's chats), the storage's
 * latest message time moved in the same write, each message's author's data brought up to the
 * version the message names (the chat's UserDataSync); the messages new to the storage go to
 * [onStored] with the user's own id. The user's own messages go over the same socket ([dispatcher], the user component's); the
 * calls' signals the server pushes go to [callingMessageHandler].
 */
class MessengerSync(
    private val looper: Looper,
    private val cacheStorage: CacheStorage,
    private val api: MessengerApi,
    private val authToken: () -> AuthToken,
    private val moshi: Moshi,
    private val database: AppDatabaseRoom,
    private val onStored: (List<NotificationPublisher.Stored>, String?) -> Unit,
) : SyncController, Closeable {
    private val handler = Handler(looper)
    private val tokens = Executors.newSingleThreadExecutor()
    private var socket: XivaSocketFactory.Socket? = null
    private var historyLoader: HistoryLoader2? = null
    private var socketDispatcher: SocketDispatcher? = null

    /**
     * The client messages of the user (new messages of the chats) go out on the sync's socket, from
     * the looper; the first one opens it when sync has not yet.
     */
    val dispatcher: Dispatcher = object : Dispatcher {
        override fun send(callback: ApprovalCallback): Cancellable = connection().send(callback)

        override fun sendRequest(handler: HistoryRequestHandler): Cancellable = connection().sendRequest(handler)
    }
    /** The user's own id, once the backend has told it (request_user). */
    var ownGuid: String? = null
        private set

    /**
     * Takes the calls' signals the server pushes (calling_message), on the looper; the user
     * component routes them to the chats' calls.
     */
    var callingMessageHandler: ((CallingMessage) -> Unit)? = null

    /** The user's chat with this id (the user component's chat component); null when there is none. */
    var chatOf: ((String) -> ChatComponent?)? = null

    /**
     * The user's first sync (the user component's): run once the user's id is known, before the
     * first history load; the loads after it bring only what is new.
     */
    var bootstrapOf: (() -> BootstrapSyncer)? = null

    /** Told when the bootstrap has written the storage (on the looper): the stored chats may all have changed. */
    var onBootstrapped: (() -> Unit)? = null
    private var bootstrapped = false

    /**
     * Told, on the looper, of the chats (internal ids) whose stored messages a history changed
     * without bringing new ones (a message edited or removed) or whose older messages were filled in;
     * the chats with new messages go to [onStored].
     */
    var onChatsChanged: ((Set<Long>) -> Unit)? = null
    private val changedChats = HashSet<Long>()
    private val gapLoads = HashMap<Long, Subscription>()
    private val messageBuilder = MessageBuilder()
    private var loading = false
    private var again = false
    private var closed = false

    override fun requestSync() {
        handler.post {
            if (closed) {
                return@post
            }
            if (socket == null) {
                try {
                    open()
                } catch (e: IllegalStateException) {
                    // No chat backend is set: there is nothing to sync with.
                    Log.w(TAG, "no sync", e)
                }
            } else {
                loadHistory()
            }
        }
    }

    private fun open() {
        val backoff = BackoffPolicy.exponential(500, 30_000)
        val socket = XivaSocketFactory(XivaConnector(OkHttpClient(), backoff), "messenger-android",
            { message, error -> Log.w(TAG, message, error) }, { _, _ -> })
            .subscribe(Delegate(), MessengerBackend.baseUrl().newBuilder(), SERVICE, "android", "sync")
        this.socket = socket
        val dispatcher = SocketDispatcher(socket, backoff, moshi)
        socketDispatcher = dispatcher
        historyLoader = HistoryLoader2(cacheStorage, { dispatcher }, { PerformanceStatAccumulator() })
        socket.start()
    }

    /** The socket's dispatcher, the socket opened first when sync has not opened it yet (on the looper). */
    private fun connection(): Dispatcher {
        if (socketDispatcher == null) {
            check(!closed) { "the sync is closed" }
            open()
        }
        return socketDispatcher!!
    }

    private fun loadHistory() {
        val loader = historyLoader ?: return
        if (ownGuid == null) {
            // The user's own id first: it tells the user's messages from the others'.
            api.updatePersonalInfo { user: PersonalUserData ->
                handler.post {
                    if (!closed && user.guid != null) {
                        ownGuid = user.guid
                        loadHistory()
                    }
                }
            }
            return
        }
        if (loading) {
            again = true
            return
        }
        loading = true
        val bootstrapOf = this.bootstrapOf
        if (!bootstrapped && bootstrapOf != null) {
            updateCacheOwner()
            bootstrapOf().performSync(object : BootstrapSyncer.SyncCallback {
                override fun onSuccess() {
                    bootstrapped = true
                    loading = false
                    if (!closed) {
                        onBootstrapped?.invoke()
                        loadHistory()
                    }
                }

                override fun onCancelled() {}

                override fun onError(syncStep: SyncStatus.SyncStep) {
                    Log.w(TAG, "bootstrap failed at $syncStep")
                    loading = false
                }
            })
            return
        }
        loader.requestHistory(object : HistoryLoader2.HistoryCallback {
            override fun onSuccess(response: HistoryResponse) {
                // A chat the storage lacks (one made since the bootstrap) is stored first with its data (its name,
                // members), as the bootstrap stores the user's chats (get_chats_data); a thread comes with its parent.
                val added = response.chats.orEmpty().filter { it.threadParentMessage == null && database.localStorage.findById(it.chatId) == null }
                if (closed || added.isEmpty()) {
                    onHistory(response)
                    return
                }
                api.getChatsData(added.map { it.chatId }, object : MessengerApi.ErrorCallback<Array<ChatData>> {
                    override fun onSuccess(t: Array<ChatData>) {
                        handler.post {
                            if (!closed) cacheStorage.beginWrite().use { write -> t.forEach { write.saveChat(it) }; write.refreshAll() }
                            onHistory(response)
                        }
                    }

                    override fun onError(code: Int): Boolean {
                        handler.post { onHistory(response) }
                        return true
                    }

                    // Unanswered, the history is stored all the same: the sync goes on (a load waits for this one).
                    override fun onFailure() {
                        handler.post { onHistory(response) }
                    }
                })
            }

            fun onHistory(response: HistoryResponse) {
                loading = false
                if (closed) {
                    return
                }
                changedChats.clear()
                val stored = store(response.chats)
                if (stored.isNotEmpty()) {
                    onStored(stored, ownGuid)
                }
                changedChats.removeAll(stored.map { it.chat.chatInternalId }.toSet())
                if (changedChats.isNotEmpty()) {
                    onChatsChanged?.invoke(HashSet(changedChats))
                }
                if (again) {
                    again = false
                    loadHistory()
                }
            }

            override fun onFailure() {
                loading = false
            }
        })
    }

    /** Stores each chat's history through the chat's timeline; tells which messages were new to the storage. */
    private fun store(histories: Array<ChatHistoryResponse>?): List<NotificationPublisher.Stored> {
        val stored = ArrayList<NotificationPublisher.Stored>()
        ownGuid ?: return stored
        updateCacheOwner()
        for (history in histories ?: return stored) {
            val messages = messageBuilder.buildAll(history.messages)
            if (messages.isEmpty()) {
                // No new message, the chat's read state alone (read on another device of the user): a stored
                // chat's read marker moves as the user's own marker moves it (its count and notification); no message to announce.
                val chat = database.localStorage.findById(history.chatId) ?: continue
                if ((database.accountStorage.getUnreadMarkTimestamp(chat.chatInternalId) ?: 0L) < history.ownerSeenMarker) {
                    val timeline = chatOf?.invoke(history.chatId)?.timelineController() ?: continue
                    timeline.onSeenMarkerChanged(timeline.credentials.userGuid, SeenMarker().apply {
                        chatId = history.chatId; timestamp = history.ownerSeenMarker; seqNo = history.ownerLastSeenSequenceNumber
                    })
                    changedChats.add(chat.chatInternalId)
                }
                continue
            }
            // The chat first: a timeline is of a stored chat.
            cacheStorage.beginWrite().use { write ->
                write.chatEditor.getOrCreateChatId(history.chatId, null)
                write.refreshAll()
            }
            val chatComponent = chatOf?.invoke(history.chatId) ?: continue
            val timeline = chatComponent.timelineController() ?: continue
            val chat = timeline.persistentChat
            val new = messages.filter { !database.userStorage.hasMessage(chat.chatInternalId, it.timestamp) }
            // The authors' data first, against the versions the storage holds before this history.
            val userDataSync = chatComponent.userDataSync()
            history.messages?.forEach { userDataSync?.onMessageReceived(it.serverMessage) }
            cacheStorage.beginWrite().use { write ->
                timeline.applyChatHistory(write, history, true)
                // The storage holds messages up to here: the next history asks from one window before.
                write.clearChatFlags(messages.maxOf { it.timestamp })
                write.refreshAll()
            }
            new.filter { database.userStorage.hasMessage(chat.chatInternalId, it.timestamp) }
                .forEach { stored.add(NotificationPublisher.Stored(chat, it)) }
            fillGaps(timeline)
            changedChats.add(chat.chatInternalId)
        }
        return stored
    }

    /**
     * A history brings each chat's latest message only: the messages behind it that the storage lacks
     * (a stored message's previous timestamp not stored, as pushes back to back leave) are asked by the
     * chat's timeline, range by range, as its screen's loader does (MessageTimelineLoader.loadOldest),
     * and stored by it; the chat is then told changed. A new history of the chat starts it anew.
     */
    private fun fillGaps(timeline: ChatTimelineController) {
        val chatInternalId = timeline.persistentChat.chatInternalId
        gapLoads.remove(chatInternalId)?.close()
        gapLoads[chatInternalId] = timeline.messagesPreloader.loadOldest(object : ChatHistoryLoader.HistoryListener {
            override fun onResponse(response: ChatHistoryResponse) {
                if (!closed) {
                    timeline.storeChatHistoryResponse(response)
                    onChatsChanged?.invoke(setOf(chatInternalId))
                }
            }

            override fun onMissing() {}
        }) ?: return
    }

    /** The storage is the user's: its owner is the user's own id. */
    private fun updateCacheOwner() {
        val owner = ownGuid ?: return
        if (database.revisions.cacheOwner != owner) {
            database.revisions.updateCacheOwner(owner)
        }
    }

    override fun close() {
        handler.post {
            closed = true
            gapLoads.values.forEach { it.close() }
            socket?.close()
            socket = null
            socketDispatcher = null
            tokens.shutdown()
        }
    }

    private inner class Delegate : XivaSocketFactory.SocketDelegate<String> {
        override fun setPaused(paused: Boolean) {}

        override fun isReady() = !closed

        override fun onConnected() = loadHistory()

        override fun onDisconnected() {}

        /** A call's signal keeps its payload (the CallingMessage's JSON); other pushes only their event. */
        override fun handlePush(service: String, event: String, payload: Buffer): String =
            if (event == CALLING_EVENT) payload.readUtf8() else event

        /** A new message in one of the user's chats: its history is asked again. */
        override fun onPush(service: String, event: String, push: String) {
            if (event == "message") {
                loadHistory()
            } else if (event == CALLING_EVENT) {
                val message = moshi.adapter(CallingMessage::class.java).fromJson(push) ?: return
                callingMessageHandler?.invoke(message)
            }
        }

        override fun onNetworkError() {}

        /**
         * The token is read off the looper (it may ask the sign-in part); the socket gets it on the looper. When
         * the sign-in part gives none, it is asked again after the backoff delay: the socket waits for it.
         */
        override fun withAuthToken(callback: (token: AuthToken) -> Unit): Disposable {
            var cancelled = false
            fun read(attempt: Int) {
                tokens.execute {
                    val token = try {
                        authToken()
                    } catch (e: RuntimeException) {
                        Log.w(TAG, "no token for the subscribe socket", e)
                        null
                    }
                    if (token != null) {
                        handler.post { if (!cancelled && !closed) callback(token) }
                    } else {
                        handler.postDelayed({ if (!cancelled && !closed) read(attempt + 1) }, TOKEN_BACKOFF.delayFor(attempt))
                    }
                }
            }
            read(0)
            return Disposable { cancelled = true }
        }
    }

    private companion object {
        const val TAG = "MessengerSync"
        const val SERVICE = "messenger"
        const val CALLING_EVENT = "calling_message"
        val TOKEN_BACKOFF = BackoffPolicy.exponential(500, 30_000)
    }
}
