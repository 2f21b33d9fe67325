package unnamed

import android.content.SharedPreferences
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
 * out once there is none), and reads it again whenever the profile is signed in later (the
 * messenger's sign-in screen). With an account, the user's component is built over the profile's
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

    private fun followAccount() = scope.launch {
        val account = passport.getCurrentAccount()
        profile.profilePrefsAuthProvider.setAuthorized(account != null)
        if (account != null) {
            handOutUserComponent()
        }
    }

    /** Once per profile: a later sign-in finds the component there. */
    @Synchronized
    private fun handOutUserComponent() {
        if (profile.userComponentHolder.userComponent == null) {
            val component = userComponent.get()
            profile.userComponentHolder.setUserComponent(component)
            // The user's chats start syncing with the user's component.
            component.syncController?.requestSync()
        }
    }

    fun start(): Subscription {
        val job = followAccount()
        // Held here: the preferences keep their listeners weakly.
        val signedIn = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            // The listener may run inside the write, before the provider has taken the new state.
            profile.profilePrefsAuthProvider.refresh()
            if (profile.profilePrefsAuthProvider.isAuthorized && profile.userComponentHolder.userComponent == null) {
                followAccount()
            }
        }
        profile.preferences.registerOnSharedPreferenceChangeListener(signedIn)
        return Subscription {
            profile.preferences.unregisterOnSharedPreferenceChangeListener(signedIn)
            job.cancel()
        }
    }

    fun close() {
        scope.cancel()
        (profile.userComponentHolder.userComponent?.syncController as? java.io.Closeable)?.close()
        profile.userComponentHolder.setUserComponent(null)
    }

    private companion object {
        const val TAG = "ProfileAccountSession"
    }
}
