/*
 * Exposes ChatEventHub listener callbacks as Kotlin flows, one extension function per kind of
 * event. Each flow is cold: collecting it registers a new listener, and cancelling the collector
 * runs awaitClose, which removes that same listener. Some flows narrow events to one chat or user,
 * or drop repeats.
 */
package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

fun ChatEventHub.chatListChangedFlow(): Flow<Unit> = callbackFlow {
    val listener = ChatEventHub.SyncListener { trySend(Unit) }
    addSyncListener(listener)
    // A change stored between the caller's last read and this listener is read once more.
    trySend(Unit)
    awaitClose { removeSyncListener(listener) }
}

/**
 * distinctUntilChanged drops only consecutive equal pairs, so (5, "hi") twice in a row emits once,
 * while (5, "hi") after (6, "x") emits again.
 */
fun ChatEventHub.chatTranslationFlow(): Flow<Pair<Long, String>> = callbackFlow {
    val listener = object : ChatEventHub.ChatEventListener {
        override fun onChatUpdated(chatId: Long, text: String) {
            // trySend does not suspend, so an update is not delivered if the channel buffer is
            // full.
            trySend(chatId to text)
        }
    }
    addChatListener(listener)
    awaitClose { removeChatListener(listener) }
}.distinctUntilChanged()

fun ChatEventHub.chatViewChangesFlow(): Flow<String> = callbackFlow {
    val listener = object : ChatEventHub.ChatEventListener {
        override fun onChatDeleted(chatId: String) {
            trySend(chatId)
        }
    }
    addChatListener(listener)
    awaitClose { removeChatListener(listener) }
}

fun ChatEventHub.chatViewChangesForChat(chatId: String): Flow<Unit> {
    return chatViewChangesFlow().filter { it == chatId }.map { Unit }
}

fun ChatEventHub.contactListChangedFlow(): Flow<Unit> = callbackFlow {
    // trySendBlocking blocks the thread calling the listener until the channel has room, instead
    // of dropping the event.
    val listener = ChatEventHub.ResetListener { trySendBlocking(Unit) }
    addResetListener(listener)
    awaitClose { removeResetListener(listener) }
}

fun ChatEventHub.personalInfoChangesFlow(): Flow<Unit> = callbackFlow {
    val listener = ChatEventHub.ChangeListener { trySendBlocking(Unit) }
    addChangeListener(listener)
    awaitClose { removeChangeListener(listener) }
}

fun ChatEventHub.spamMarkerFlow(chatId: String): Flow<Unit> =
    callbackFlow {
        // Every id is sent and only filtered after the channel, so ids for other chats still take
        // buffer space.
        val listener = ChatEventHub.RefreshObserver { trySend(it) }
        addRefreshObserver(listener)
        awaitClose { removeRefreshObserver(listener) }
    }.filter { it == chatId }.map { Unit }

fun ChatEventHub.threadListChangedFlow(): Flow<Unit> = callbackFlow {
    val listener = ChatEventHub.CompleteListener { trySend(Unit) }
    addCompleteListener(listener)
    awaitClose { removeCompleteListener(listener) }
}

fun ChatEventHub.unreadChangesFlow(): Flow<Unit> = callbackFlow {
    val listener = ChatEventHub.ClearObserver { trySend(Unit) }
    addClearObserver(listener)
    awaitClose { removeClearObserver(listener) }
}

fun ChatEventHub.userChangesFlow(userId: String?): Flow<Unit> = callbackFlow {
    val listener = ChatEventHub.GuidListener {
        // The comparison includes null, so a null userId matches only events whose id is null.
        if (it == userId) trySend(Unit)
    }
    addGuidListener(listener)
    awaitClose { removeGuidListener(listener) }
}
