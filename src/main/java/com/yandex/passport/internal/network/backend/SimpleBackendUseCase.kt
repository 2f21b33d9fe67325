/*
 * Specializes BackendUseCase for calls whose decoded response is already the final result. By
 * default, the result transformer returns the response or throws for the first backend error.
 */
package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.analytics.SafeRunner
import kotlinx.serialization.KSerializer
import okhttp3.Request
import okhttp3.Response
import usecase.HttpUseCase

internal abstract class SimpleBackendUseCase<TParams, TResult>(
    coroutineDispatchers: CoroutineScopes,
    backendReporter: SafeRunner,
    okHttpRequestUseCase: HttpUseCase<Request, Response>,
    responseTransformer: ResponseTransformer<TResult>,
    resultTransformer: ResultTransformer<TParams, TResult, TResult> =
        ResultTransformer.createDefault()
) : BackendUseCase<TParams, TResult, TResult>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = responseTransformer,
    resultTransformer = resultTransformer
) {

    /**
     * Convenience constructor for JSON endpoints. It builds a SerializedResponseTransformer from
     * the serializer and keeps the default result transformer, so subclasses supply only
     * createRequestExecutor.
     */
    constructor(
        coroutineDispatchers: CoroutineScopes,
        backendReporter: SafeRunner,
        okHttpRequestUseCase: HttpUseCase<Request, Response>,
        responseSerializer: KSerializer<TResult>,
    ) : this(
        coroutineDispatchers = coroutineDispatchers,
        backendReporter = backendReporter,
        okHttpRequestUseCase = okHttpRequestUseCase,
        responseTransformer = ResponseTransformer.fromSerializer(
            responseSerializer = responseSerializer
        ),
    )
}
