package unnamed

import android.content.Context
import java.util.UUID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Makes the messenger profiles: the default one, kept across starts in the profile preferences (the
 * initial one on the first start), or a new one with storage of its own, which then becomes the
 * default; the ids of the profiles it replaced are kept there too.
 */
class DomikState(
    context: Context,
    coroutineScopes: CoroutineScopes,
    private val profilePreferences: ProfilePreferences,
    private val environmentHolder: MessengerEnvironmentHolder,
    private val workspaceInitializer: WorkspaceInitializer,
) {
    enum class Mode { USE_DEFAULT_OR_INITIAL, REGENERATE }

    private val appContext = context.applicationContext ?: context
    private val scope = coroutineScopes.newScope()

    fun createProfile(mode: Mode): Deferred<Profile> = scope.async {
        val current = profilePreferences.defaultProfileId
        val id = when (mode) {
            Mode.USE_DEFAULT_OR_INITIAL -> current ?: INITIAL_PROFILE
            Mode.REGENERATE -> {
                profilePreferences.prevProfileIds = profilePreferences.prevProfileIds + (current ?: INITIAL_PROFILE)
                workspaceInitializer.onNewProfile()
                UUID.randomUUID().toString()
            }
        }
        profilePreferences.defaultProfileId = id
        Profile(appContext, id, environmentHolder.environment())
    }

    private companion object {
        const val INITIAL_PROFILE = "default"
    }
}
