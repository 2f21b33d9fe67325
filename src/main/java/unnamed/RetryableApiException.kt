package unnamed

/**
 * The backend rejected a request with an error code the user can correct and retry (the message).
 */
open class RetryableApiException(message: String) : Exception(message)
