package unnamed

import android.content.SharedPreferences
import android.os.Handler
import android.util.Log
import com.yandex.passport.internal.entities.PassportUid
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
 * messenger's sign-in screen) or its sign-in state is read again (the messenger screen's resume).
 * With an account, the user's component is built over the profile's storage and handed out by the
 * profile's holder; once the signed-in user's account is gone (or another one is current), the profile is removed.
 * [close] ends every session of the profile and removes it.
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
        // Signed in before the read, and the sign-in part holds no account now: the user signed out, the profile is
        // removed. A profile no user signed in to is not (the new one made after a sign-out stays, and one the sign-in
        // screen marks while this read runs), nor is a removed one taken again. A failed read changes nothing.
        // Another account than the one the user's component works for: its user signed out (unseen here) too.
        // A change of the sign-in state during the read (the sign-in screen's mark, or a read that began later and ended
        // first) is newer than this read's account: it stays (a mark starts a read of its own).
        val auth = profile.profilePrefsAuthProvider
        // Taken under the provider's lock: a write of it (its preferences and its field) is whole before or after.
        val wasAuthorized = synchronized(auth) { auth.isAuthorized }
        val account = passport.readCurrentAccount()
        val signedOut = wasAuthorized && (account == null || userUid.let { it != null && it != account.uid })
        synchronized(auth) {
            if (auth.isAuthorized != wasAuthorized) return@launch
            auth.setAuthorized(account != null && !signedOut)
        }
        if (signedOut) {
            removeProfile()
        } else if (account != null && !profile.profileRemovedDispatcher.isUnavailable()) {
            handOutUserComponent(account.uid)
        }
    }

    /** The account the user's component was handed out for. */
    @Volatile
    private var userUid: PassportUid? = null

    /** Once per profile: a later sign-in finds the component there. */
    @Synchronized
    private fun handOutUserComponent(uid: PassportUid) {
        if (profile.userComponentHolder.userComponent == null) {
            userUid = uid
            val component = userComponent.get()
            profile.userComponentHolder.setUserComponent(component)
            // The user's chats start syncing with the user's component.
            component.syncController?.requestSync()
        }
    }

    /** Held here: the preferences keep their listeners weakly. */
    private val signedIn = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        // The listener may run inside the write, before the provider has taken the new state.
        if (key == ProfilePrefsAuthProvider.KEY_AUTHORIZED) profile.profilePrefsAuthProvider.refresh()
    }

    /** The open starts (the program's tracker and each open chat screen): the account is followed until the last closes. */
    private var starts = 0

    @Synchronized
    fun start(): Subscription {
        val auth = profile.profilePrefsAuthProvider
        if (starts++ == 0) {
            // Each read of the sign-in state (the messenger screen's resume, a write of the profile's sign-in state) reads the
            // account of a signed-in profile again: its user may have signed in or out meanwhile. Followed before the first
            // read: a mark during it, which that read leaves as it is, reads again.
            auth.onRefresh = { if (auth.isAuthorized) followAccount() }
            profile.preferences.registerOnSharedPreferenceChangeListener(signedIn)
        }
        val job = followAccount()
        var open = true
        return Subscription {
            synchronized(this) {
                if (open && --starts == 0) {
                    auth.onRefresh = null
                    profile.preferences.unregisterOnSharedPreferenceChangeListener(signedIn)
                }
                open = false
            }
            job.cancel()
        }
    }

    fun close() {
        scope.cancel()
        removeProfile()
    }

    /**
     * The profile is removed (its user signed out, or another profile replaced it): the user's component is taken back
     * and its sync closed, and the profile's listeners clean up on the logic looper, where they work.
     */
    @Synchronized
    private fun removeProfile() {
        (profile.userComponentHolder.userComponent?.syncController as? java.io.Closeable)?.close()
        profile.userComponentHolder.setUserComponent(null)
        Handler(profile.appDispatchers.logicLooper).post { profile.profileRemovedDispatcher.dispatchProfileRemoved() }
    }

    private companion object {
        const val TAG = "ProfileAccountSession"
    }
}
