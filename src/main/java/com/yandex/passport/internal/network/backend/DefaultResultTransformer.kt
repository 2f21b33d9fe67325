/*
 * Passes a successful BackendResult's response through unchanged, and turns an error result into
 * the exception that the first listed backend error maps to.
 */
package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult

class DefaultResultTransformer<in P, T> : ResultTransformer<P, T, T> {
    override fun transform(params: P, result: BackendResult<T>): T {
        return when (result) {
            is BackendResult.Ok -> result.response
            is BackendResult.Error -> {
                // The first backend error is rethrown as an exception
                for (error in result.errors) {
                    when (error) {
                        BackendError.INVALID_GRANT,
                        BackendError.OAUTH_TOKEN_INVALID -> error.throwError()
                        else -> error.throwError()
                    }
                }
                // Reached only when the error list is empty, since the first throwError call ends
                // the loop by throwing.
                error("Internal error: Can't throw exception for error list ${result.errors}")
            }
        }
    }
}
