package unnamed

import com.yandex.passport.api.exception.PassportException

/**
 * A failure of a method that has no exception of its own in the API (network, parsing, client
 * errors); the cause is kept.
 */
class UnknownException(cause: Throwable) : PassportException(cause)
