package unnamed

/** Hands a new profile the account it was made for: the profile is then signed in. */
class CallbackDispatcher(private val profile: Profile) {
    fun dispatch(scope: CallbackScope) {
        profile.profilePrefsAuthProvider.setAuthorized(true)
    }
}
