package unnamed

/**
 * The account of a sign-in could not be built or stored.
 */
open class AccountException : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
