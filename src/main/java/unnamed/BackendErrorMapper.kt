/*
 * Maps backend errors to exceptions: an invalid token or grant becomes InvalidTokenException,
 * track and node errors carry the error's text, and any other error is wrapped; throwError throws
 * the result.
 */
package unnamed

import com.yandex.passport.common.network.BackendError

fun BackendError.toException(): Exception = when (this) {
    BackendError.OAUTH_TOKEN_INVALID,
    BackendError.INVALID_GRANT -> InvalidTokenException()
    BackendError.TRACK_ID_INVALID_ERROR1,
    BackendError.TRACK_NOT_FOUND,
    BackendError.TRACK_ID_INVALID,
    BackendError.TRACK_UNKNOWN_ERROR,
    BackendError.NODE_UNKNOWN_ERROR -> BackendMessageException(toString())
    else -> BackendErrorException(this)
}

fun BackendError.throwError(): Nothing {
    throw toException()
}
