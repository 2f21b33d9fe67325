package unnamed

import android.content.SharedPreferences

/** The sign-in state kept in a profile's preferences; [refresh] reads it again. */
class ProfilePrefsAuthProvider(private val prefs: SharedPreferences) {

    @Volatile
    var isAuthorized: Boolean = prefs.getBoolean(KEY_AUTHORIZED, false)
        private set

    /** Told after each [refresh]: the profile's session, which reads the account again. */
    @Volatile
    var onRefresh: (() -> Unit)? = null

    fun refresh() {
        isAuthorized = prefs.getBoolean(KEY_AUTHORIZED, false)
        onRefresh?.invoke()
    }

    /** Keeps the sign-in state of the profile (the profile's session compares and writes it under the same lock). */
    @Synchronized
    fun setAuthorized(authorized: Boolean) {
        prefs.edit().putBoolean(KEY_AUTHORIZED, authorized).apply()
        isAuthorized = authorized
    }

    companion object {
        const val KEY_AUTHORIZED = "authorized"
    }
}
