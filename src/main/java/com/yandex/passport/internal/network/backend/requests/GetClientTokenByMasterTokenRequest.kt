/*
 * Exchanges a master token for a client token by posting a form to the backend's "/1/token" path.
 * RequestFactory builds the HTTP request from Params. ResponseTransformer decodes the JSON body
 * into a BackendResult, picking the success or error shape by whether an "error" key is present.
 * ResultTransformer then turns that result into a ClientToken or throws, and records an analytics
 * event in both cases. The BackendUseCase base class ties these three together with the
 * dispatchers, reporter and HTTP call use case passed in.
 */
package com.yandex.passport.internal.network.backend.requests

import okhttp3.Request
import okhttp3.Response
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.common.network.ResponseSerializer
import com.yandex.passport.common.network.readString
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.JsonHolder
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.throwError
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

internal class GetClientTokenByMasterTokenRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory
) : BackendUseCase<GetClientTokenByMasterTokenRequest.Params, GetClientTokenByMasterTokenRequest.Result, ClientToken>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase,
    responseTransformer,
    resultTransformer
) {

    /**
     * Hands back the injected factory itself, so every execution shares one RequestFactory
     * instance.
     */
    override fun createRequestExecutor(): RequestFactory = requestFactory

    internal data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val clientCredentials: Credentials,
        val applicationPackageName: String?,
        val applicationVersion: String?,
        val webViewRetpath: CommonUrl,
        val paymentAuthContextId: String?
    )

    /**
     * The JSON keys map by SerialName, except uid, which is read from a key named exactly "uid".
     * The accessToken becomes the ClientToken value, and the uid is only reported to analytics.
     */
    @Serializable
    internal data class Result(
        @SerialName("access_token")
        val accessToken: String,
        @SerialName("expires_in")
        val expiresIn: Long,
        @SerialName("token_type")
        val tokenType: String,
        val uid: Long
    )

    internal class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            // The environment picks the network client, whose baseUrl is the root the token path
            // is added to.
            val networkClient = requestCreator.createRequest(params.environment)

            val request = FormRequest(networkClient.baseUrl).apply {
                addPathSegment("/1/token")
                addFormField("grant_type", "x-token")
                // The master token travels as the "access_token" form field, paired with the
                // "x-token" grant type above.
                addFormField("access_token", params.masterToken.value)
                addFormField("client_id", params.clientCredentials.clientId)
                addFormField("client_secret", params.clientCredentials.clientSecret)
                addFormField("payment_auth_retpath", params.webViewRetpath.urlString)
                addFormField("payment_auth_context_id", params.paymentAuthContextId)
            }

            // The common query is applied after the request's own fields and before build(), so
            // whatever it adds is part of the built request.
            commonBackendQuery(request)

            return request.build()
        }
    }

    internal class ResponseTransformer : com.yandex.passport.internal.network.backend.ResponseTransformer<Result> {
        override fun transform(response: Response): BackendResult<Result> {
            val json = response.readString()
            // Going through the polymorphic serializer lets an error body decode into
            // BackendResult.Error instead of failing to match Result's required fields.
            return JsonHolder.json.decodeFromString(PolymorphicResultSerializer(), json)
        }
    }

    internal class ResultTransformer(
        private val appAnalyticsTracker: AnalyticsTracker
    ) : com.yandex.passport.internal.network.backend.ResultTransformer<Params, Result, ClientToken> {
        override fun transform(params: Params, result: BackendResult<Result>): ClientToken {
            return when (result) {
                is BackendResult.Ok -> {
                    // A success event carries the uid from the response as a string.
                    appAnalyticsTracker.trackEvent(
                        AnalyticsEvent.ClientTokenRequest.event,
                        mapOf(
                            "success" to "1",
                            "uid" to result.response.uid.toString()
                        )
                    )

                    // The client id is taken from the request's credentials, not from the
                    // response.
                    ClientToken(
                        value = result.response.accessToken,
                        decryptedClientId = params.clientCredentials.clientId,
                    )
                }
                is BackendResult.Error -> {
                    // A failure event carries the text of the first backend error.
                    appAnalyticsTracker.trackEvent(
                        AnalyticsEvent.ClientTokenRequest.event,
                        mapOf(
                            "success" to "0",
                            "error" to result.errors[0].toString()
                        )
                    )

                    // Only the first error is raised, so on this branch the method ends by
                    // throwing rather than returning a token.
                    val firstError = result.errors.firstOrNull()
                        ?: throw IllegalStateException("Internal error: Can't throw exception for error list ${result.errors}")
                    firstError.throwError()
                }
            }
        }
    }

    // Responses carrying an "error" field are decoded as errors, all others as a successful result.
    private class PolymorphicResultSerializer : JsonContentPolymorphicSerializer<BackendResult<Result>>(BackendResult::class as kotlin.reflect.KClass<BackendResult<Result>>) {
        /**
         * Only the top-level "error" key is checked. A body such as
         * {"error":"x","error_description":"y"} goes to ErrorResultSerializer, while a body
         * without that key is decoded as Result. A key present with JSON null still counts as
         * present. A body that is not a JSON object makes jsonObject throw.
         */
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out BackendResult<Result>> {
            return if (element.jsonObject["error"] == null) ResponseSerializer(serializer<Result>())
            else ErrorResultSerializer()
        }
    }

    /**
     * Both fields have no default, so an error body that lacks "error_description" fails to
     * decode.
     */
    @Serializable
    private data class ErrorResponse(
        val error: BackendError,
        val error_description: String
    )

    private class ErrorResultSerializer : KSerializer<BackendResult.Error<Result>> {
        private val errorSerializer = serializer<ErrorResponse>()
        /**
         * Reusing ErrorResponse's descriptor makes this serializer read and write the same JSON
         * shape as ErrorResponse.
         */
        override val descriptor: SerialDescriptor = errorSerializer.descriptor

        override fun deserialize(decoder: Decoder): BackendResult.Error<Result> {
            val error = errorSerializer.deserialize(decoder)
            // The description is dropped, and the result always wraps a single-element error list.
            return BackendResult.Error(listOf(error.error))
        }

        override fun serialize(encoder: Encoder, value: BackendResult.Error<Result>) {
            // Writing an empty description means a serialize-then-deserialize round trip keeps the
            // error code but not the original description.
            errorSerializer.serialize(encoder, ErrorResponse(value.errors[0], ""))
        }
    }
}
