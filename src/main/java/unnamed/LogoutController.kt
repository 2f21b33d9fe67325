package unnamed

import javax.inject.Provider

/**
 * Follows the sign-out of the current profile: once its user signs out, the profile is replaced by a
 * new one (the needs-new-profile flag makes the profile manager regenerate it; a start that comes
 * first makes it then), so the next sign-in reaches a profile of its own.
 */
class LogoutController(
    private val workspaceInitializer: WorkspaceInitializer,
    private val profileManager: Provider<ProfileManager>,
) {
    private var attached: Profile? = null
    private var replaced: Profile? = null
    private val listener = object : ProfileRemovedDispatcher.Listener {
        override fun onProfileRemoved() {
            replace()
        }
    }

    /** The settings screen's start: a profile whose user signed out meanwhile is replaced now. */
    @Synchronized
    fun reset() {
        if (attached?.profileRemovedDispatcher?.isUnavailable() == true) {
            replace()
        }
    }

    @Synchronized
    fun attachProfile(profile: Profile) {
        attached?.profileRemovedDispatcher?.unregister(listener)
        attached = profile
        // A profile whose user signed out before it was attached needs no wait.
        if (profile.profileRemovedDispatcher.isUnavailable()) {
            replace()
        } else {
            profile.profileRemovedDispatcher.register(listener)
        }
    }

    /** Once per removed profile: the listener and [reset] may both see it. */
    @Synchronized
    private fun replace() {
        val removed = attached ?: return
        if (removed === replaced) return
        replaced = removed
        workspaceInitializer.requestNewProfile()
        profileManager.get().initDefaultProfile()
    }
}
