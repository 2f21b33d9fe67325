package unnamed

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Makes the messenger profiles: the current one, kept across starts (the initial one on the first
 * start), or a new one with storage of its own, which then becomes the current one.
 */
class DomikState(
    context: Context,
    coroutineScopes: CoroutineScopes,
    private val environmentHolder: MessengerEnvironmentHolder,
    private val workspaceInitializer: WorkspaceInitializer,
) {
    enum class Mode { USE_DEFAULT_OR_INITIAL, REGENERATE }

    private val appContext = context.applicationContext ?: context
    private val prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val scope = coroutineScopes.newScope()

    fun createProfile(mode: Mode): Deferred<Profile> = scope.async {
        val name = when (mode) {
            Mode.USE_DEFAULT_OR_INITIAL -> prefs.getString(KEY_CURRENT, null) ?: INITIAL_PROFILE
            Mode.REGENERATE -> {
                val number = prefs.getInt(KEY_LAST_NUMBER, 0) + 1
                prefs.edit().putInt(KEY_LAST_NUMBER, number).apply()
                workspaceInitializer.onNewProfile()
                "profile_$number"
            }
        }
        prefs.edit().putString(KEY_CURRENT, name).apply()
        Profile(appContext, name, environmentHolder.environment())
    }

    private companion object {
        const val PREFS = "messenger_profiles"
        const val KEY_CURRENT = "current"
        const val KEY_LAST_NUMBER = "last_number"
        const val INITIAL_PROFILE = "default"
    }
}
