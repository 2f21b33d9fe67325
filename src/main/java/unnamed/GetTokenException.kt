package unnamed

/**
 * Getting a client token failed with the backend's error code [error].
 */
class GetTokenException(val error: String) : Exception(error)
