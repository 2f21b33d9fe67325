package unnamed

/**
 * Base of the backend exceptions of package unnamed (the sign-in backend errors derive from it
 * through BackendException).
 */
open class MessagingException : Exception {
    constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause)

    constructor(message: String, cause: Throwable) : super(message, cause)
}
