package unnamed

/**
 * Follows the sign-out of the current profile: once its user signs out, the next start makes a new
 * profile.
 */
class LogoutController(private val workspaceInitializer: WorkspaceInitializer) {
    private var attached: Profile? = null
    private val listener = object : ProfileRemovedDispatcher.Listener {
        override fun onProfileRemoved() {
            workspaceInitializer.requestNewProfile()
        }
    }

    /** The settings screen's start: a profile whose user signed out meanwhile is replaced now. */
    @Synchronized
    fun reset() {
        if (attached?.profileRemovedDispatcher?.isUnavailable() == true) {
            workspaceInitializer.requestNewProfile()
        }
    }

    @Synchronized
    fun attachProfile(profile: Profile) {
        attached?.profileRemovedDispatcher?.unregister(listener)
        attached = profile
        // A profile whose user signed out before it was attached needs no wait.
        if (profile.profileRemovedDispatcher.isUnavailable()) {
            workspaceInitializer.requestNewProfile()
        } else {
            profile.profileRemovedDispatcher.register(listener)
        }
    }
}
