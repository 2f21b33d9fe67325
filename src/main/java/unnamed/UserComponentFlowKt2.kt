package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

/**
 * first() cancels the flow after one component, which closes the subscription.
 */
suspend fun ComponentScopeManager.awaitUserComponent(): UserScope = userComponentFlow().first()

fun ComponentScopeManager.userComponentFlow(): Flow<UserScope> {
    return channelFlow {
        val subscription = createScopedComponent(object : ComponentScopeManager.ComponentDelegate {
            override fun createComponent(component: UserScope): Subscription {
                trySend(component)
                return Subscription.EMPTY
            }
        })

        // Keeps the channel open until the collector cancels. Subscription may be null.
        awaitClose { subscription?.close() }
    }
}
