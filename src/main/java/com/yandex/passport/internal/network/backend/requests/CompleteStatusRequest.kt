package com.yandex.passport.internal.network.backend.requests

import ag.f0_2
import b3.b_2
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

class CompleteStatusRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    private val requestFactory: RequestFactory,
) : SimpleBackendUseCase<CompleteStatusRequest.Params, CompleteStatusRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer()
) {

    /**
     * A null locale leaves the locale query parameter out entirely.
     */
    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val locale: String?,
        val completionPostponedAt: b_2,
    )

    /**
     * Snake-case response keys map through SerialName. Only completionUrl has a default, so a
     * response without it still decodes, while a missing flag or status fails.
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

    /**
     * Every call gets the same factory instance passed to the constructor.
     */
    override fun createRequestExecutor() = requestFactory

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): f0_2 {
            // The base URL is chosen per environment.
            val requestBuilder = RequestBuilder(requestCreator.createRequest(params.environment).baseUrl)
                .apply {
                    addPathSegment("/1/bundle/complete/status/")
                    // The master token goes in this header, never in the URL.
                    addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.value}")
                }
                .apply { params.locale?.let { addQueryParameter("locale", it) } }
                .apply {
                    // The postponement time is only sent when it is greater than the zero value
                    params.completionPostponedAt
                        .takeIf { it > b_2.a }
                        ?.let { this.addQueryParameter("completion_postponed_at", it.D.toString()) }
                }
            // This runs on the builder before build(), so anything it adds to the request is
            // included in the built result.
            commonBackendQuery.execute(requestBuilder)
            return requestBuilder.build()
        }
    }
}
