/*
 * Keeps one current profile and one pending deferred profile. Both creation paths build a profile
 * on the main scope and hand it to replaceProfile. That method cancels the earlier pending load
 * and publishes the new one. Once the load finishes, it applies the profile's environment,
 * attaches the profile to logout handling, closes the old component and makes the new profile
 * current.
 */
package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Loads, replaces and closes messenger profiles.
 */
class ProfileManager(
    coroutineScopes: CoroutineScopes,
    private val profileHolder: ProfileHolder,
    private val profileCreator: DomikState,
    private val logoutController: LogoutController,
    private val messengerEnvironmentHolder: MessengerEnvironmentHolder,
    private val workspaceInitializer: WorkspaceInitializer,
    private val sdkComponentManager: SdkComponentManager,
) {

    private var currentProfile: Profile? = null
    private var profileDeferred: Deferred<Profile>? = null

    private val scope = coroutineScopes.mainScope(true)
    private val asyncScope = coroutineScopes.newScope()

    /**
     * Regenerates the profile for [callbackScope] and passes [callbackScope] to the new profile
     * once it is loaded.
     */
    fun createNewProfile(callbackScope: CallbackScope) {
        scope.launch {
            messengerEnvironmentHolder.update(callbackScope)
            val profile = profileCreator.createProfile(DomikState.Mode.REGENERATE)
            replaceProfile(profile)

            asyncScope.launch {
                // Waits for whichever deferred is pending when this runs; if none is pending, it
                // returns without dispatching.
                val profileValue = profileDeferred?.await() ?: return@launch
                profileValue.callbackDispatcher()
                    ?.dispatch(callbackScope)
            }
        }
    }

    fun clearCurrentProfile(){
        currentProfile?.profileComponent()?.close()
        currentProfile = null
    }
    fun initDefaultProfile() {
        scope.launch {
            // If the workspace needs a new profile, one is regenerated; otherwise the default or
            // initial profile is used.
            val defaultValue =
                if (workspaceInitializer.needsNewProfile()) DomikState.Mode.REGENERATE else DomikState.Mode.USE_DEFAULT_OR_INITIAL
            val profile = profileCreator.createProfile(defaultValue)
            replaceProfile(profile)
        }
    }

    fun replaceProfile(nextProfile: Deferred<Profile>?) {
            profileDeferred?.cancel()
            profileDeferred = nextProfile

            // This stops the earlier profile's load job, so that profile cannot become current
            // after the new one is set.
            asyncScope.coroutineContext.cancelChildren()

            if (nextProfile != null) {
                profileHolder.onNewProfile(AsyncValue(nextProfile))


                asyncScope.launch {
                    val profile = nextProfile.await()
                    sdkComponentManager.applyEnvironment(profile.environment())
                    logoutController.attachProfile(profile)
                    // The previous component is closed before the new profile takes its place.
                    clearCurrentProfile()
                    currentProfile = profile
                }.invokeOnCompletion { cause ->
                    // A profile that loaded but was replaced before it became current is closed here.
                    if (cause != null && nextProfile.isCompleted && !nextProfile.isCancelled &&
                        nextProfile.getCompleted() !== currentProfile) {
                        nextProfile.getCompleted().profileComponent().close()
                    }
                }

            }
    }
}
