/*
 * Fetches children info for the account behind a master token in a given environment. The nested
 * RequestFactory turns Params into an OkHttp request. The SimpleBackendUseCase base class runs
 * that request and decodes the response body into Result with the serializer passed to it.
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

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class GetChildrenInfoRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    private val requestFactory: RequestFactory
) : SimpleBackendUseCase<GetChildrenInfoRequest.Params, GetChildrenInfoRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    Result.serializer()
) {

    /**
     * The base class gets its executor here; the injected factory is returned as is, so every call
     * goes through the same instance.
     */
    override fun createRequestExecutor(): RequestFactory = requestFactory

    data class Params(
        val environment: Environment,
        val masterToken: MasterToken
    )

    /**
     * Neither field has a default, so kotlinx.serialization rejects a response that lacks status
     * or members.
     */
    @Serializable
    data class Result(
        val status: String,
        val members: List<Member>
    )

    /**
     * The SerialName annotations map the backend's snake_case JSON keys, such as is_child, onto
     * camelCase properties.
     */
    @Serializable
    data class Member(
        val uid: Long,
        @SerialName("is_child") val isChild: Boolean,
        @SerialName("has_plus") val hasPlus: Boolean,
        @SerialName("display_login") val displayLogin: String,
        @SerialName("display_name") val displayName: String,
        @SerialName("public_name") val publicName: String,
        @SerialName("avatar_url") val avatarUrl: String
    )

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery
    ) : RequestExecutor<Params> {

        override suspend fun execute(params: Params): Request {
            // Only the base URL is taken from the environment-specific request; the path, header
            // and query are added afresh below.
            val baseUrl = requestCreator.createRequest(params.environment).baseUrl
            val requestBuilder = RequestBuilder(baseUrl)
            requestBuilder.addPathSegment("/1/bundle/family/children_info/")
            // The master token travels as an OAuth credential in this header, not in the query
            // string.
            requestBuilder.addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.value}")
            requestBuilder.addQueryParameter("avatar_size", "islands-300")
            // The shared backend query step receives the builder after the endpoint-specific parts
            // are set and just before it is built.
            commonBackendQuery.execute(requestBuilder)
            return requestBuilder.build()
        }
    }
}
