package unnamed

import android.content.Context

/**
 * Whether the next start needs a new profile: after the user signed out, the signed-out profile's
 * storage is not used again.
 */
class WorkspaceInitializer(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun needsNewProfile(): Boolean = prefs.getBoolean(KEY_NEEDS_NEW_PROFILE, false)

    fun requestNewProfile() {
        prefs.edit().putBoolean(KEY_NEEDS_NEW_PROFILE, true).apply()
    }

    fun onNewProfile() {
        prefs.edit().putBoolean(KEY_NEEDS_NEW_PROFILE, false).apply()
    }

    private companion object {
        const val PREFS = "messenger_workspace"
        const val KEY_NEEDS_NEW_PROFILE = "needs_new_profile"
    }
}
