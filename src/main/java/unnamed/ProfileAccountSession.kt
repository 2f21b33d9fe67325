package unnamed

import android.util.Log
import javax.inject.Provider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import passport.PassportProvider

/**
 * A profile's session with the signed-in account: each start reads the account the sign-in part
 * holds and keeps the profile's sign-in state with it (signed in while there is an account, signed
 * out once there is none). With an account, the user's component is built over the profile's
 * storage and handed out by the profile's holder. [close] ends every session of the profile and
 * takes the user component back.
 */
class ProfileAccountSession(
    private val profile: Profile,
    private val passport: PassportProvider,
    private val userComponent: Provider<UserComponent>,
) {
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> Log.e(TAG, "profile ${profile.name}: session failed", e) }
    )

    fun start(): Subscription {
        val job = scope.launch {
            val account = passport.getCurrentAccount()
            profile.profilePrefsAuthProvider.setAuthorized(account != null)
            if (account != null && profile.userComponentHolder.userComponent == null) {
                profile.userComponentHolder.setUserComponent(userComponent.get())
            }
        }
        return Subscription { job.cancel() }
    }

    fun close() {
        scope.cancel()
        profile.userComponentHolder.setUserComponent(null)
    }

    private companion object {
        const val TAG = "ProfileAccountSession"
    }
}
