/*
 * Tracks star toggles awaiting confirmation, one latest pending value per message. Pending values
 * are added and removed on the main thread. Readers observe them on a worker thread through flows
 * fed by per-message listener sets. Each add gets a rising id mapped back to its message, so
 * removal can tell whether a newer toggle has since replaced it.
 */
package unnamed

import com.yandex.messaging.internal.entities.message.MessageRef
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

class PendingStarsStorage(
    private val dispatchers: Dispatchers2
) {
    /**
     * Ids start at 1 and only grow, which lets removePendingStar compare their age.
     */
    private val pendingIdCounter = AtomicInteger(0)
    private val messageRefsById = ConcurrentHashMap<Int, MessageRef>()
    private val pendingStars = ConcurrentHashMap<MessageRef, PendingStar>()
    private val listeners = ConcurrentHashMap<MessageRef, CopyOnWriteArraySet<(PendingStar?) -> Unit>>()
    
    fun addPendingStar(messageRef: MessageRef, isStarred: Boolean): Int {
        dispatchers.assertMainThread()
        
        val pendingId = pendingIdCounter.incrementAndGet()
        val pendingStar = PendingStar(pendingId, isStarred)
        
        // Overwrites any earlier pending star for this message. The earlier id stays in
        // messageRefsById until it is removed.
        pendingStars[messageRef] = pendingStar
        // Listeners run synchronously on the calling main thread.
        listeners[messageRef]?.forEach { listener ->
            listener(pendingStar)
        }
        
        messageRefsById[pendingId] = messageRef
        return pendingId
    }
    
    /**
     * Emits the current pending value, or null if there is none, then one value per later add or
     * remove for this message.
     */
    fun getPendingStarFlow(messageRef: MessageRef): Flow<Boolean?> = callbackFlow {
        dispatchers.assertWorkerThread()
        
        trySend(pendingStars[messageRef]?.isStarred)
        
        // This local set shadows the field, which is why the cleanup below qualifies the map with
        // this@PendingStarsStorage.
        val listeners = listeners.getOrPut(messageRef) {
            CopyOnWriteArraySet<(PendingStar?) -> Unit>()
        }
        
        val listener: (PendingStar?) -> Unit = { pendingStar ->
            trySend(pendingStar?.isStarred)
        }
        
        listeners.add(listener)
        
        awaitClose {
            dispatchers.assertWorkerThread()
            
            listeners.remove(listener)
            // Dropping an empty set keeps the map from keeping entries for messages nobody
            // observes.
            if (listeners.isEmpty()) {
                this@PendingStarsStorage.listeners.remove(messageRef)
            }
        }
    }
    
    fun getPendingStarState(messageRef: MessageRef): Boolean? {
        return pendingStars[messageRef]?.isStarred
    }
    
    fun removePendingStar(pendingId: Int) {
        dispatchers.assertMainThread()
        
        // An unknown or already removed id is ignored.
        val ref = messageRefsById.remove(pendingId) ?: return
        val pendingStar = pendingStars[ref] ?: return
        
        // Keeps a newer toggle alive. Add gives id 1 and a second add on the same message gives id
        // 2, so removing id 1 sees pendingId 2, which exceeds 1, and leaves the star in place.
        // Removing id 2 clears it and notifies listeners with null.
        if (pendingStar.pendingId <= pendingId) {
            pendingStars.remove(ref)
            listeners[ref]?.forEach { listener ->
                listener(null)
            }
        }
    }
    
    data class PendingStar(
        val pendingId: Int,
        val isStarred: Boolean
    )
}
