/*
 * Supplies a chat's Metadata from CacheStorage, either as a one-shot value or as listener
 * subscriptions that re-emit when ChatEventHub reports a relevant change. Each subscription
 * registers with the hub when constructed, immediately pushes the current metadata to its
 * listener, and stays registered until closed. There are three views: chat-only (chat metadata
 * keyed by the view's localId), user-only (metadata of the chat's addresseeId), and a combined one
 * that merges both with chat values winning. The Flow functions wrap these subscriptions in
 * callbackFlow and close them when collection ends.
 */
package unnamed

import com.yandex.messaging.internal.entities.Metadata
import com.yandex.messaging.internal.storage.CacheStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

class ChatMetadataController(
    private val cacheObserver: ChatEventHub,
    private val messengerCacheStorage: CacheStorage,
    private val timelineContext: PersistentChatView,
    private val persistentChat: PersistentChat
) {
    /**
     * The first value is sent during subscription, because the subscription's init calls the
     * listener; trySend never suspends, and its failure result is ignored.
     */
    fun chatFlow(): Flow<Metadata?> = callbackFlow {
        val subscription = this@ChatMetadataController.subscribeChatOnly(object : MetadataListener {
            override fun onMetadata(interactiveMetadata: Metadata?) {
                trySend(interactiveMetadata)
            }
        })
        awaitClose {
            subscription?.close()
        }
    }

    fun flow(): Flow<Metadata?> = callbackFlow {
        val subscription = this@ChatMetadataController.subscribe(object : MetadataListener {
            override fun onMetadata(interactiveMetadata: Metadata?) {
                trySend(interactiveMetadata)
            }
        })
        awaitClose {
            subscription?.close()
        }
    }

    fun userFlow(): Flow<Metadata?> = callbackFlow {
        val subscription = this@ChatMetadataController.subscribeUserOnly(object : MetadataListener {
            override fun onMetadata(interactiveMetadata: Metadata?) {
                trySend(interactiveMetadata)
            }
        })
        awaitClose {
            subscription?.close()
        }
    }

    /**
     * When the chat has an addresseeId, chat and user metadata are merged; otherwise, or when both
     * are null, the chat metadata alone is returned.
     */
    private fun resolveMetadata(timestamp: Long): Metadata? {
        val addresseeId = persistentChat.addresseeId
        if (addresseeId != null) {
            val metadata = mergeMetadata(
                first = messengerCacheStorage.getChatMetadata(timestamp),
                second = messengerCacheStorage.getUserMetadata(addresseeId)
            )
            if (metadata != null) {
                return metadata
            }
        }
        return messengerCacheStorage.getChatMetadata(timestamp)
    }

    /**
     * If only one side is non-null, that object is returned with all its fields. If both are
     * non-null, only chatbar, callsSettings, complainAction and miniappUrl are copied, each from
     * first unless it is null. E.g. if first has only chatbar and second has chatbar and
     * miniappUrl, the result has first's chatbar and second's miniappUrl.
     */
    private fun mergeMetadata(first: Metadata?, second: Metadata?): Metadata? {
        if (first == null && second == null) {
            return null
        }
        if (first == null) {
            return second
        }
        if (second == null) {
            return first
        }
        val result = Metadata()
        result.chatbar = first.chatbar ?: second.chatbar
        result.callsSettings = first.callsSettings ?: second.callsSettings
        result.complainAction = first.complainAction ?: second.complainAction
        result.miniappUrl = first.miniappUrl ?: second.miniappUrl
        return result
    }

    /**
     * Missing metadata, or metadata without callsSettings, counts as not skipping feedback.
     */
    fun shouldSkipFeedback(): Boolean {
        val callsSettings = resolveMetadata(timelineContext.localId)?.callsSettings
        return callsSettings?.skipFeedback ?: false
    }

    fun subscribe(listener: MetadataListener): Subscription {
        return ChatMetadataSubscription(listener, timelineContext.localId, timelineContext.chatId)
    }

    fun subscribeChatOnly(listener: MetadataListener): Subscription {
        return ChatMetadataSubscription(
            listener,
            timelineContext.localId,
            timelineContext.chatId,
            chatOnly = true
        )
    }

    fun subscribeUserOnly(listener: MetadataListener): Subscription {
        return ChatMetadataSubscription(
            listener,
            timelineContext.localId,
            timelineContext.chatId,
            userOnly = true
        )
    }

    interface MetadataListener {
        fun onMetadata(metadata: Metadata?)
    }

    /**
     * Constructing one already subscribes, because init registers it with the hub. chatOnly and
     * userOnly are not meant to be true together, as onChatRemoved asserts.
     */
    inner class ChatMetadataSubscription(
        private val listener: MetadataListener,
        private val timestamp: Long,
        private val chatId: String,
        private val chatOnly: Boolean = false,
        private val userOnly: Boolean = false
    ) : ChatEventHub.ChatEventListener, ChatEventHub.GuidListener, Subscription {

        init {
            cacheObserver.addChatListener(this)
            // Delivers the current value at once, so the listener does not wait for a change
            // event.
            listener.onMetadata(currentMetadata())
        }

        override fun onChatRemoved(chatId: String) {
            super.onChatRemoved(chatId)
            Assertions.assertFalse(chatOnly && userOnly)
            // Events for other chats are ignored.
            if (chatId != this.chatId) {
                return
            }
            // User-only subscribers never read chat metadata, so chat events don't concern them.
            if (userOnly) {
                return
            }
            listener.onMetadata(currentMetadata())
        }

        override fun close() {
            cacheObserver.removeChatListener(this)
        }

        /**
         * Reacts only to changes of this chat's addressee; chat-only subscribers skip them because
         * they never read user metadata.
         */
        override fun onGuidChanged(guid: String) {
            if (guid != persistentChat.addresseeId) {
                return
            }
            if (chatOnly) {
                return
            }
            listener.onMetadata(currentMetadata())
        }

        /**
         * chatOnly is checked before userOnly; the user-only view yields null when the chat has no
         * addressee.
         */
        private fun currentMetadata(): Metadata? {
            if (chatOnly) {
                return messengerCacheStorage.getChatMetadata(
                    timestamp
                )
            }
            if (userOnly) {
                val addresseeId = persistentChat.addresseeId
                return if (addresseeId != null) {
                    messengerCacheStorage.getUserMetadata(
                        addresseeId
                    )
                } else {
                    null
                }
            }
            return resolveMetadata(timestamp)
        }
    }
}
