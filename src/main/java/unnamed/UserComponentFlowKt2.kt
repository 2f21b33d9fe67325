/*
 * Turns a ComponentScopeManager's user components into a flow; each collection registers a
 * delegate forwarding every opened component, and the subscription closes when collection stops,
 * so awaitUserComponent returns just the first.
 */
package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

suspend fun ComponentScopeManager.awaitUserComponent(): UserComponent = userComponentFlow().first()

fun ComponentScopeManager.userComponentFlow(): Flow<UserComponent> {
    return channelFlow {
        val subscription = createSubscription(object : ComponentScopeManager.ComponentDelegate {
            override fun open(component: UserComponent): Subscription {
                // trySend does not suspend, so a failed send is dropped.
                trySend(component)
                return Subscription.EMPTY
            }
        })

        awaitClose { subscription?.close() }
    }
}
