package unnamed

/** Tells a screen of a user when the backend refused the user's calls for privacy restrictions. */
class RestrictionsObservable(private val privacyRestrictions: PrivacyRestrictionsObservable) {
    fun subscribe(userId: String, listener: (String, Boolean) -> Unit): AutoCloseable {
        val restricted = object : PrivacyRestrictionsObservable.Listener {
            override fun onRestricted() = listener(userId, true)
        }
        privacyRestrictions.addListener(restricted)
        return AutoCloseable { privacyRestrictions.removeListener(restricted) }
    }
}
