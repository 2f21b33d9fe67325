package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * A screen's hold on the current profile's session: while it is open, the profile component of
 * each current profile follows the signed-in account (its [MessengerProfileComponent.subscribe]);
 * [close] lets go of it.
 */
class ComponentSubscription(source: ProfileComponentSource) : Subscription {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var session: Subscription? = null

    init {
        scope.launch {
            source.profiles().collect { profile ->
                session?.close()
                session = profile.profileComponent().subscribe()
            }
        }
    }

    override fun close() {
        scope.cancel()
        session?.close()
        session = null
    }
}
