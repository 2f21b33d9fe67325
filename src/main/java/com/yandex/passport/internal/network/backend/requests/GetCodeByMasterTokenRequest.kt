/*
 * Exchanges a master token for a code that comes with an expiry. The use case passes its Params to
 * RequestFactory, which builds an OkHttp request against the backend host for the chosen
 * environment. The base class, given the OkHttp call use case and the Response serializer, turns
 * that request into a decoded Response.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.SimpleBackendUseCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

internal class GetCodeByMasterTokenRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    val requestFactory: RequestFactory,
) : SimpleBackendUseCase<GetCodeByMasterTokenRequest.Params, GetCodeByMasterTokenRequest.Response>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer<Response>(),
) {
    /**
     * The base class obtains its request builder here, and the injected factory is returned as is,
     * so one factory serves every call.
     */
    override fun createRequestExecutor(): RequestExecutor<Params> = requestFactory

    /**
     * A null clientCredentials sends the request without the client_id and client_secret fields.
     */
    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val clientCredentials: Credentials?,
    )

    /**
     * All three fields lack defaults, so a body missing any of them fails to decode.
     */
    @Serializable
    data class Response(
        val status: String,
        val code: String,
        @SerialName("expires_in")
        val expiresIn: Int,
    )

    class RequestFactory(
        val requestCreator: NetworkRequestFactory,
        val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            val networkClient = requestCreator.createRequest(params.environment)
            val request = FormRequest(networkClient.baseUrl)
            request.addPathSegment("/1/bundle/auth/oauth/code_for_am/")
            // The master token travels in the Authorization header under the OAuth scheme, not in
            // the form body.
            request.addHeader("Authorization", "OAuth ${params.masterToken.value}")
            params.clientCredentials?.let {
                request.addFormField("client_id", it.clientId)
                request.addFormField("client_secret", it.clientSecret)
            }
            // Common query values must be added before build(), which produces the final request.
            commonBackendQuery.execute(request)
            return request.build()
        }
    }
}
