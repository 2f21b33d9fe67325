package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

/**
 * Suspends until the holder delivers its first UserScope; first() then cancels the flow, which
 * closes the subscription.
 */
suspend fun UserComponentHolder.awaitUserComponent(): UserScope {
    return userComponentFlow().first()
}

@OptIn(ExperimentalCoroutinesApi::class)
fun UserComponentHolder.userComponentFlow(): Flow<UserScope> = callbackFlow {
    val subscription = subscribe(ComponentListener<UserScope> {
        trySendBlocking(it)
    })
    // Keeps the flow open until the collector cancels; the subscription may be null.
    awaitClose {
        subscription?.close()
    }
}
