/*
 * Adapts a BackendUseCase to the common retrying use case and decides each retry from the
 * failure's message text.
 */
package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.domain.RetryingUseCase as BaseRetryingUseCase
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.ui.AuthErrorMapper

class RetryingUseCase<TParams, TResult>(
    coroutineDispatchers: CoroutineScopes,
    private val backendReporter: SafeRunner,
    baseUseCase: BackendUseCase<TParams, *, TResult>
) : BaseRetryingUseCase<TParams, TResult>(
    dispatcher = coroutineDispatchers.default,
    baseUseCase = baseUseCase
) {

    override fun shouldRetry(throwable: Throwable): Boolean {
        // Decides on the exception message alone. The exceptions that toException makes for track
        // and node errors carry the error's toString() there. Only failures judged retryable are
        // reported.
        val isRetryErrorCode = AuthErrorMapper.isRetryableErrorCode(errorCode = throwable.message)
        if (isRetryErrorCode) {
            backendReporter.reportError(throwable)
        }
        return isRetryErrorCode
    }
}
