/*
 * Wraps another use case and reruns it until it succeeds, the retry budget is spent, or
 * shouldRetry rejects the error, pausing retryDelay between runs. invoke hands off to
 * runWithRetry. Subclasses narrow which errors are retried by overriding shouldRetry.
 */
package com.yandex.passport.common.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import app.log.LogLevel
import app.log.Logger2
import app.log.Logs
import time.TimeSpan
import usecase.AccountsLoader
import usecase.UseCase
import util.unsafeCast

open class RetryingUseCase<TParams, TResult>(
    dispatcher: CoroutineDispatcher,
    private val baseUseCase: AccountsLoader<TParams, Result<TResult>>,
) : UseCase<TParams, TResult>(dispatcher) {
    private var retryDelay: TimeSpan = TimeSpan(millis = 300)
    private var retryAttempts: Int = 3

    override suspend operator fun invoke(params: TParams): Result<TResult> {
        return runWithRetry(this, params)
    }

    open fun shouldRetry(throwable: Throwable): Boolean {
        return true
    }

    fun setRetryAttempts(value: Int) {
        // Only 1 to 256 is accepted; an out-of-range value is logged and the previous count stays.
        if (value < 1 || value > 256) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.ERROR, null, "wrong retryAttempts value $value")
            }
        } else {
            retryAttempts = value
        }
    }

    fun setRetryDelay(value: TimeSpan) {
        // Delays under 10 ms or over 24 h are rejected the same way, keeping the old delay.
        if (value < TimeSpan(millis = 10) || value > TimeSpan(hours = 24)) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.ERROR, null, "wrong delay value $value")
            }
        } else {
            retryDelay = value
        }
    }

    private suspend fun runWithRetry(
        useCase: RetryingUseCase<TParams, TResult>,
        params: TParams,
    ): Result<TResult> {
        var attempt = 0
        do {
            val result = useCase.baseUseCase.invoke(params)
            val throwable = result.exceptionOrNull()
                ?: return Result.success(unsafeCast(result.getOrNull()))
            // The post-increment compares the old count. With retryAttempts 3, failures at
            // attempts 0, 1 and 2 each wait and retry, while a failure at attempt 3 is returned,
            // so at most four calls run.
            if (attempt++ < useCase.retryAttempts && useCase.shouldRetry(throwable)) {
                delay(useCase.retryDelay.millis)
            } else {
                return Result.failure(throwable)
            }
        } while (attempt <= useCase.retryAttempts)
        // Only reached when retryAttempts was lowered while waiting between attempts
        if (Logs.isEnabled()) {
            Logs.log("Internal error")
        }
        return Result.failure(RuntimeException("Internal error"))
    }
}
