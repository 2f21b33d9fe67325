/*
 * Turns a listener-based user status observer into a Flow of OnlineStatus values for one
 * addressee. Each collection registers its own listener wrapper, which forwards every status
 * change into the flow. The listener is removed when collection stops, and the upstream runs on
 * the background dispatcher.
 */
package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

class OnlineStatusTracker(
    private val userStatusObserver: BrickProvider<UserStatusObserver>,
    private val dispatchers: Dispatchers2,
    coroutineScopes: CoroutineScopes
) {
    private val coroutineScope = coroutineScopes.createScope()

    fun onlineStatusFlow(addresseeId: String): Flow<OnlineStatus> {
        return channelFlow {
            val listener = StatusListener(addresseeId, OnlineStatusListener { isOnline: Boolean, lastSeen: Long ->
                trySend(OnlineStatus(isOnline, lastSeen))
            })
            userStatusObserver.get().addListener(listener)
            awaitClose {
                userStatusObserver.get().removeListener(listener)
            }
        }.flowOn(dispatchers.background)
    }

    class StatusListener(val addresseeId: String, private val listener: OnlineStatusListener) : OnlineStatusListener {
        override fun onStatusChanged(isOnline: Boolean, lastSeen: Long) {
            listener.onStatusChanged(isOnline, lastSeen)
        }
    }
}
