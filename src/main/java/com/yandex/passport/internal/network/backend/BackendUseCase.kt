/*
 * Runs one backend call as a suspending use case that returns a Result. A subclass builds the
 * request, the HTTP use case sends it, the response transformer decodes the body into a
 * BackendResult, and the result transformer turns that into the final value or throws. Any
 * exception along the way ends as a failed Result, except coroutine cancellation.
 */
package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.analytics.SafeRunner
import app.log.LogLevel
import app.log.Logger2
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.Request
import okhttp3.Response
import time.TimeSpan
import usecase.AccountsLoader
import usecase.HttpUseCase

abstract class BackendUseCase<TParams, TResponse, TResult>(
    private val coroutineDispatchers: CoroutineScopes,
    private val backendReporter: SafeRunner,
    private val okHttpRequestUseCase: HttpUseCase<Request, Response>,
    private val responseTransformer: ResponseTransformer<TResponse>,
    private val resultTransformer: ResultTransformer<TParams, TResponse, TResult>,
) : AccountsLoader<TParams, Result<TResult>>(coroutineDispatchers.default) {

    /**
     * Called anew on every invoke, so each call builds its request through a fresh executor.
     */
    abstract fun createRequestExecutor(): RequestExecutor<TParams>

    override suspend fun invoke(params: TParams): Result<TResult> {
        val result = try {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "transforming $params")
            }
            val request = createRequestExecutor().execute(params)
            // getOrThrow turns a failed HTTP Result into an exception, which the catch below turns
            // back into a failed Result.
            val response = okHttpRequestUseCase.execute(request)
                .getOrThrow()

            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "transforming $response")
            }
            val transformedResponse = responseTransformer.transform(response)

            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "transforming $transformedResponse")
            }
            resultTransformer.transform(params, transformedResponse)
                .let { Result.success(it) }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still stops the caller instead of being
            // returned as an ordinary failed Result.
            throw e
        } catch (e: Throwable) {
            // Catches Throwable, so any other exception from any step, including backend errors thrown by
            // the result transformer, becomes a failed Result.
            Result.failure(e)
        }
        // Logged for both successful and failed results
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.DEBUG, null, "Result is $result")
        }
        return result
    }

    /** The same as [invoke]. */
    suspend fun execute(params: TParams): Result<TResult> = invoke(params)

    /**
     * Wraps this use case in a RetryingUseCase that shares its dispatchers and reporter. With the
     * defaults, the retry delay is set to 300 ms and the attempt count to 3.
     */
    fun asRetryingUseCase(
        delay: TimeSpan = TimeSpan(millis = 300),
        attempts: Int = 3,
    ): RetryingUseCase<TParams, TResult> {
        return RetryingUseCase(
            coroutineDispatchers = coroutineDispatchers,
            backendReporter = backendReporter,
            baseUseCase = this
        ).apply {
            setRetryDelay(delay)
            setRetryAttempts(attempts)
        }
    }
}
