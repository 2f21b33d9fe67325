/*
 * Open exception extending MessagingException, built from a message, a cause, or both.
 */
package unnamed

open class BackendException : MessagingException {
    constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause)

    constructor(message: String, cause: Throwable) : super(message, cause)
}
