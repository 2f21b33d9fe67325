package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import passport.PassportProvider

/**
 * A profile's session with the signed-in account: each start reads the account the sign-in part
 * holds and keeps the profile's sign-in state with it (signed in while there is an account, signed
 * out once there is none). [close] ends every session of the profile.
 */
class ProfileAccountSession(
    private val profile: Profile,
    private val passport: PassportProvider,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun start(): Subscription {
        val job = scope.launch {
            val account = passport.getCurrentAccount()
            profile.profilePrefsAuthProvider.setAuthorized(account != null)
        }
        return Subscription { job.cancel() }
    }

    fun close() {
        scope.cancel()
    }
}
