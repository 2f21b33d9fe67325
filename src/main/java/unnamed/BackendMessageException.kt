package unnamed

/**
 * The backend answered with an error message about the track (unknown, invalid or expired).
 */
class BackendMessageException(message: String) : Exception(message)
