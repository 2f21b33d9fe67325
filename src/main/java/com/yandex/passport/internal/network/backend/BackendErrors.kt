package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.network.BackendError
import com.yandex.passport.internal.network.exception.BackendErrorException
import com.yandex.passport.internal.network.exception.InvalidTokenException

/**
 * Invalid grant and invalid OAuth token become InvalidTokenException. Every other code is wrapped
 * in BackendErrorException and keeps its value.
 */
internal fun BackendError.toException(): Exception = when (this) {
    BackendError.INVALID_GRANT,
    BackendError.OAUTH_TOKEN_INVALID -> InvalidTokenException()
    else -> BackendErrorException(backendError = this)
}

/**
 * Returns Nothing, so a branch that calls this ends there.
 */
internal fun BackendError.throwError(): Nothing {
    throw toException()
}
