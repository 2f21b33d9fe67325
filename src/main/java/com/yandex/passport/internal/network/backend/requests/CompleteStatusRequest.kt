/*
 * Asks the backend whether an account still needs its profile completed, and parses the JSON reply
 * into Result. CompleteStatusRequest leaves URL, header and query building to its nested
 * RequestFactory, which the base use case calls through createRequestExecutor. When a
 * UsingMasterTokenRequestUseCase is supplied, every invoke is passed through it with the master
 * token, and the base invoke runs inside its callback.
 */
package com.yandex.passport.internal.network.backend.requests

import okhttp3.Request
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.common.network.RequestBuilder
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.SimpleBackendUseCase
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.serializer
import time.TimeSpan
import unnamed.UsingMasterTokenRequestUseCase

internal class CompleteStatusRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    private val requestFactory: RequestFactory,
    private val usingMasterTokenRequestUseCase: UsingMasterTokenRequestUseCase<Params, Result>?,
) : SimpleBackendUseCase<CompleteStatusRequest.Params, CompleteStatusRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer()
) {

    /**
     * Input for one status call; locale may be null, and a completionPostponedAt not greater than
     * an empty TimeSpan is left out of the request.
     */
    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val locale: String?,
        val completionPostponedAt: TimeSpan,
    )

    /**
     * The snake_case backend keys map onto camelCase properties; completionUrl falls back to null
     * when the reply lacks it.
     */
    @Serializable
    data class Result(
        val status: String,

        @SerialName("is_complete")
        val isComplete: Boolean,

        @SerialName("is_completion_available")
        val isCompletionAvailable: Boolean,

        @SerialName("is_completion_recommended")
        val isCompletionRecommended: Boolean,

        @SerialName("is_completion_required")
        val isCompletionRequired: Boolean,

        @SerialName("completion_url")
        val completionUrl: String? = null,
    )

    override fun createRequestExecutor() = requestFactory

    /** Without the tombstones of invalid master tokens ([UsingMasterTokenRequestUseCase]). */
    constructor(
        coroutineDispatchers: CoroutineScopes,
        okHttpRequestUseCase: OkHttpCallUseCase,
        backendReporter: SafeRunner,
        requestFactory: RequestFactory,
    ) : this(coroutineDispatchers, okHttpRequestUseCase, backendReporter, requestFactory, null)

    /**
     * With no wrapper the safe call yields null and the elvis goes straight to super.invoke; with
     * one, the wrapper gets the same params and calls back into super.invoke.
     */
    override suspend fun invoke(params: Params): kotlin.Result<Result> =
        usingMasterTokenRequestUseCase?.execute(params.masterToken, params) { super.invoke(it) }
            ?: super.invoke(params)

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            // The base URL comes from the Environment in params, so each environment reaches its
            // own host.
            val requestBuilder = RequestBuilder(requestCreator.createRequest(params.environment).baseUrl)
                .apply {
                    addPathSegment("/1/bundle/complete/status/")
                    // The master token is sent as an OAuth credential in this header, not as a
                    // query parameter.
                    addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.value}")
                }
                .apply { params.locale?.let { addQueryParameter("locale", it) } }
                .apply {
                    // The postponement time is only sent when it is greater than the zero value
                    params.completionPostponedAt
                        .takeIf { it > TimeSpan() }
                        ?.let { this.addQueryParameter("completion_postponed_at", it.millis.toString()) }
                }
            // Shared backend parameters are added to the same builder, so this must run before
            // build() for them to reach the request.
            commonBackendQuery.execute(requestBuilder)
            return requestBuilder.build()
        }
    }
}
