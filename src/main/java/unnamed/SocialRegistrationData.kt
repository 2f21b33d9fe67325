package unnamed

/**
 * The social registration track the backend started for an account (SocialRegistrationStart): the
 * track, the person's names when the account has them, and the track's state.
 */
data class SocialRegistrationData(
    val trackId: String,
    val firstName: String?,
    val lastName: String?,
    val state: String,
)
