package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.network.BackendError
import com.yandex.passport.internal.network.exception.BackendErrorException
import com.yandex.passport.internal.network.exception.InvalidTokenException
import unnamed.BackendMessageException

/**
 * Invalid grant and invalid OAuth token become InvalidTokenException; track and node errors a
 * BackendMessageException with the code as its message. Every other code is wrapped in
 * BackendErrorException and keeps its value.
 */
internal fun BackendError.toException(): Exception = when (this) {
    BackendError.INVALID_GRANT,
    BackendError.OAUTH_TOKEN_INVALID -> InvalidTokenException()
    BackendError.TRACK_ID_INVALID_ERROR1,
    BackendError.TRACK_NOT_FOUND,
    BackendError.TRACK_ID_INVALID,
    BackendError.TRACK_UNKNOWN_ERROR,
    BackendError.NODE_UNKNOWN_ERROR -> BackendMessageException(toString())
    else -> BackendErrorException(backendError = this)
}

/**
 * Returns Nothing, so a branch that calls this ends there.
 */
internal fun BackendError.throwError(): Nothing {
    throw toException()
}
