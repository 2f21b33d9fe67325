package unnamed

/**
 * What an experiment restriction is checked against: the sign-in library's version and the host
 * application's id.
 */
data class Excluder2(
    val libraryVersion: Int,
    val applicationId: String,
)
