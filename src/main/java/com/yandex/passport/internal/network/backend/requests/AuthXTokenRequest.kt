/*
 * Requests an x-token auth track from the backend. The inherited SimpleBackendUseCase gets
 * RequestFactory through createRequestExecutor. The factory builds a form request that carries the
 * master token in an OAuth header. The JSON reply is decoded into Result by the serializer handed
 * to the superclass.
 */
package com.yandex.passport.internal.network.backend.requests

import okhttp3.Request
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.SimpleBackendUseCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

internal class AuthXTokenRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    private val requestFactory: RequestFactory
) : SimpleBackendUseCase<AuthXTokenRequest.Params, AuthXTokenRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer<AuthXTokenRequest.Result>()
) {

    /**
     * Returns the injected factory itself, so every call builds requests with the same
     * NetworkRequestFactory and CommonBackendQuery.
     */
    override fun createRequestExecutor(): RequestExecutor<Params> = requestFactory

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery
    ) : RequestExecutor<Params> {

        override suspend fun execute(params: Params): Request {
            // The base URL comes from params.environment, so one Params type serves any backend
            // environment.
            val request = FormRequest(requestCreator.createRequest(params.environment).baseUrl)
            request.addPathSegment("/1/bundle/auth/x_token/")
            // Authorizes the call as "OAuth <token>". The token is read through requireValue when
            // the request is built, not when Params is made.
            request.addHeader("Ya-Consumer-Authorization", "OAuth " + params.masterToken.requireValue())
            request.addFormField("type", "x-token")
            request.addFormField("retpath", params.returnUrl.urlString)
            request.addFormField("yandexuid", params.yandexUidCookieValue)
            // Runs after the form fields are set and before build, so the shared backend query
            // ends up in the same request.
            commonBackendQuery(request)
            return request.build()
        }
    }

    /**
     * JSON keys track_id and passport_host map to trackId and host. The status field is kept as a
     * plain string.
     */
    @Serializable
    data class Result internal constructor(
        val status: String,
        @SerialName("track_id") val trackId: String,
        @SerialName("passport_host") val host: String
    )

    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val returnUrl: CommonUrl,
        val yandexUidCookieValue: String?,
    )
}
