/*
 * Exposes user info changes for one guid as a flow, closing the subscription when collection ends.
 */
package unnamed

import com.yandex.messaging.internal.entities.UserInfo
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun UserInfoResolver.flow(guid: String): Flow<UserInfo> = callbackFlow {
    val subscription = subscribe(
        guid,
        object : UserInfoResolver.Listener {
            override fun onUserInfoChanged(userData: UserInfo) {
                // Blocks the listener's thread while the channel buffer is full.
                trySendBlocking(userData)
            }
        }
    )
    awaitClose { subscription?.close() }
}
