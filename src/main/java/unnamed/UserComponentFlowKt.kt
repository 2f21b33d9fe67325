package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

/**
 * Suspends until the holder delivers its first UserComponent; first() then cancels the flow, which
 * closes the subscription.
 */
suspend fun UserComponentHolder.awaitUserComponent(): UserComponent {
    return userComponentFlow().first()
}

@OptIn(ExperimentalCoroutinesApi::class)
fun UserComponentHolder.userComponentFlow(): Flow<UserComponent> = callbackFlow {
    val subscription = subscribe(ComponentListener<UserComponent> {
        trySendBlocking(it)
    })
    // Keeps the flow open until the collector cancels; the subscription may be null.
    awaitClose {
        subscription?.close()
    }
}
