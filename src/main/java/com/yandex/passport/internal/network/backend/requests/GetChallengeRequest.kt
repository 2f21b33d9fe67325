/*
 * Asks the backend's external-score endpoint for a challenge decision and decodes the JSON answer
 * into a Result. GetChallengeRequest passes its RequestFactory to SimpleBackendUseCase, which
 * calls execute with the caller's Params to build an OkHttp request, runs it through the OkHttp
 * call use case and decodes the reply with the serializer handed to the base constructor.
 */
package com.yandex.passport.internal.network.backend.requests

import okhttp3.Request
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.JsonRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.SimpleBackendUseCase
import com.yandex.passport.internal.serialization.UuidSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.encodeToString
import kotlinx.serialization.serializer
import java.util.UUID

internal class GetChallengeRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    private val requestFactory: RequestFactory,
) : SimpleBackendUseCase<GetChallengeRequest.Params, GetChallengeRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer(),
) {

    /**
     * The same injected factory is returned on every call, so each request is built by one shared
     * instance.
     */
    override fun createRequestExecutor(): RequestFactory {
        return requestFactory
    }

    @Serializable
    data class Params(
        @Transient
        val environment: Environment = Environment.PRODUCTION,

        @SerialName("os")
        val os: String = "android",

        @SerialName("os_version")
        val osVersion: String,

        @SerialName("appID")
        val appId: String,

        @SerialName("app_version")
        val appVersion: String,

        @SerialName("am_version")
        val passportVersion: String,

        @SerialName("uid")
        val uid: String,

        @SerialName("retpath")
        val returnUrl: CommonUrl,

        @SerialName("token")
        val clientTokenString: String,

        @SerialName("extid")
        @Serializable(with = UuidSerializer::class)
        val extUuid: UUID = UUID.randomUUID(),
    )

    /**
     * None of these fields has a default, so a reply lacking any of these keys makes decoding fail
     * rather than yield a partial Result.
     */
    @Serializable
    data class Result(
        @SerialName("action")
        val action: String,

        @SerialName("tags")
        val tags: List<Tag>,

        @SerialName("reason")
        val reason: String,

        @SerialName("risk_score")
        val riskScore: Int,

        @SerialName("rule_score")
        val ruleScore: Int,

        @SerialName("status")
        val status: String,

        @SerialName("tx_id")
        val txId: String,
    )

    @Serializable
    data class Tag(
        val url: CommonUrl
    )

    internal class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {

        override suspend fun execute(params: Params): Request {
            // The environment chooses both the base URL and the Json configuration used to encode
            // the body.
            val baseUrl = requestCreator.createRequest(params.environment)
            // The body is the params object encoded as JSON with the backend's serializer configuration
            val request: JsonRequest = JsonRequest(baseUrl.baseUrl) { baseUrl.json.encodeToString(params) }
            request.addPathSegment("/external-score")
            // The common backend query runs before build so whatever it changes on the request
            // ends up in the built Request.
            commonBackendQuery.execute(request)
            return request.build()
        }
    }
}
