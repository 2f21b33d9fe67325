/*
 * Signs a user in by password for an existing track and turns the backend's answer into an
 * AuthBundle or a thrown exception. The base BackendUseCase gets the request from RequestFactory,
 * reads the reply with ResponseParser into an Answer, and hands that to ResultTransformer. On a
 * successful answer, mapResponse builds the bundle. On an error answer, createException picks the
 * exception. The track id is reported inside the transformer on both paths, and again in invoke
 * once the base call returns.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.common.network.readString
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.JsonHolder
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.throwError
import com.yandex.passport.internal.network.exception.CodedApiException
import com.yandex.passport.internal.network.exception.DetailedApiException
import com.yandex.passport.internal.network.exception.ServerErrorException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request

/**
 * The parser is created here rather than injected, so every instance reads answers with
 * ResponseParser; the request side comes from the injected requestFactory.
 */
internal class AuthorizeByPasswordRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
    private val authorizationReporter: TrackReporter
) : BackendUseCase<AuthorizeByPasswordRequest.Params, AuthorizeByPasswordRequest.Answer, AuthBundle>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseParser(),
    resultTransformer
) {

    override fun createRequestExecutor(): RequestExecutor<Params> = requestFactory

    /**
     * The track-id event is reported after the base call returns its Result, whether that Result
     * holds a bundle or a failure.
     */
    override suspend fun invoke(params: Params): Result<AuthBundle> {
        return super.invoke(params).also {
            authorizationReporter.reportTrackIdEvent(params.trackId)
        }
    }

    /**
     * clientId is never sent to the backend; it only tags the access token in mapResponse.
     * avatarUrl and captchaAnswer may be null.
     */
    data class Params(
        val environment: Environment,
        val trackId: String,
        val password: String,
        val avatarUrl: String?,
        val captchaAnswer: String?,
        val clientId: String,
        val passwordSource: String,
    )

    internal class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery
    ) : RequestExecutor<Params> {
        /**
         * The base URL comes from the environment's request. avatar_url is added only when
         * present, while captcha_answer is passed to addFormField even when null.
         * commonBackendQuery works on the same builder and must run before build() to affect the
         * request.
         */
        override suspend fun execute(params: Params): Request {
            val baseUrl = requestCreator.createRequest(params.environment).baseUrl
            return with(FormRequest(baseUrl)) {
                addPathSegment("/1/bundle/mobile/auth/password/")
                addFormField("track_id", params.trackId)
                addFormField("password", params.password)
                params.avatarUrl?.let {
                    addFormField("avatar_url", it)
                }
                addFormField("captcha_answer", params.captchaAnswer)
                addFormField("password_source", params.passwordSource)
                commonBackendQuery.execute(this)
                build()
            }
        }
    }

    internal class ResultTransformer(
        private val authorizationReporter: TrackReporter
    ) : com.yandex.passport.internal.network.backend.ResultTransformer<Params, Answer, AuthBundle> {
        /**
         * The Error branch throws the first listed error, or fails with error() when the list is
         * empty, so result is always an Answer after this when.
         */
        override fun transform(params: Params, backendResult: BackendResult<Answer>): AuthBundle {
            val result = when (backendResult) {
                is BackendResult.Ok -> backendResult.response
                // ResponseParser answers every status as Ok; an Error result has no error response.
                is BackendResult.Error -> backendResult.errors.firstOrNull()?.throwError()
                    ?: error("Internal error: Can't throw exception for error list ${backendResult.errors}")
            }
            // On success the bundle is mapped first and the track id reported after. On error the
            // exception's message is reported with the track id before it is thrown.
            return when (result) {
                is Answer.OkResult -> mapResponse(result.response, params).also {
                    authorizationReporter.reportTrackId(params.trackId)
                }
                is Answer.ErrorResult -> {
                    val exception = createException(result.errorResponse, params)
                    authorizationReporter.reportErrorWithTrackId(exception.message.toString(), params.trackId)
                    throw exception
                }
            }
        }

        /**
         * Cases are tried in order and the first match wins. A captcha error without an image URL
         * falls through to the later cases. Only the captcha and "rfc_totp" cases return an
         * exception; the others throw from inside this method. Example: errors [CAPTCHA_REQUIRED]
         * with an image URL gives ServerErrorException("captcha.required") carrying that URL and
         * the track id.
         */
        fun createException(errorResponse: ErrorResponse, params: Params): Exception {
            return when {

                BackendError.CAPTCHA_REQUIRED in errorResponse.errors && errorResponse.captchaImageUrl != null ->
                    ServerErrorException(
                        "captcha.required",
                        null,
                        errorResponse.captchaImageUrl,
                        params.trackId
                    )

                errorResponse.state == "rfc_totp" -> {
                    CodedApiException(
                        errorResponse.errors.first().name,
                        null,
                        params.trackId
                    )
                }

                BackendError.RFC_OTD_INVALID in errorResponse.errors ||
                    BackendError.OTD_EMPTY in errorResponse.errors -> {
                    throw DetailedApiException(
                        errorResponse.errors.first().name,
                        null,
                        params.trackId
                    )
                }

                else -> {
                    // Throws the exception matching the first backend error.
                    for (error in errorResponse.errors) {
                        error.throwError()
                    }
                    // Reached when the loop ends without throwing, for instance when errors is
                    // empty.
                    throw IllegalStateException(
                        "Internal error: Can't throw exception for error list ${errorResponse.errors}"
                    )
                }
            }
        }

        /**
         * A null accessToken gives a null clientToken; otherwise the token is paired with
         * params.clientId. xToken is passed to MasterToken.create as-is, nullable.
         */
        fun mapResponse(
            response: Response,
            params: Params
        ): AuthBundle {
            return AuthBundle(
                masterToken = MasterToken.create(response.xToken),
                userInfo = response.userInfo,
                clientToken = response.accessToken?.let { token ->
                    ClientToken(
                        value = token,
                        decryptedClientId = params.clientId
                    )
                },
            )
        }
    }

    /**
     * This is decoded from the reshaped object built by ResponseTransformer, so userInfo is read
     * from the nested "userInfo" key, not from the top level. status is required and both tokens
     * default to null.
     */
    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.AuthorizeByPasswordRequest.Response")
    internal data class Response(
        internal val status: String,
        @SerialName("x_token")
        internal val xToken: String? = null,
        @SerialName("access_token")
        internal val accessToken: String? = null,
        @Serializable(with = UserInfoSerializer::class)
        internal val userInfo: UserInfo,
    )

    /**
     * Decoded from the whole reply; errors has no default, so a reply without it fails to decode.
     */
    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.AuthorizeByPasswordRequest.ErrorResponse")
    internal data class ErrorResponse(
        internal val errors: List<BackendError>,
        internal val state: String? = null,
        @SerialName("captcha_image_url")
        internal val captchaImageUrl: String? = null,
        @SerialName("request_id")
        val requestId: String? = null
    ) {

        /**
         * This builds report data, not a throwable: the errors list's text and the request id.
         */
        fun toException(): BackendErrorReportData {
            return BackendErrorReportData(
                error = errors.toString(),
                requestId = requestId,
            )
        }
    }

    /**
     * The descriptor and the encoding are borrowed from UserInfo's generated serializer, while
     * decoding goes through UserInfo.fromBody instead.
     */
    internal class UserInfoSerializer : KSerializer<UserInfo> {

        override val descriptor: SerialDescriptor = UserInfo.serializer().descriptor
        private val clock = Clock()

        /**
         * The JSON element is re-serialized to a string for fromBody, along with a value derived
         * from the clock's current millis at decode time. A non-JSON decoder fails with
         * IllegalStateException.
         */
        override fun deserialize(decoder: Decoder): UserInfo {
            return (decoder as? JsonDecoder)?.let {
                val decoded = it.decodeJsonElement()
                UserInfo.fromBody(decoded.toString(), time.from(clock.currentTimeMillis()))
            } ?: error("Can be deserialized only by JSON")
        }

        override fun serialize(encoder: Encoder, value: UserInfo) {
            UserInfo.serializer().serialize(encoder, value)
        }
    }

    // Keeps status and tokens at the top level and moves every other field into a nested "userInfo" object.
    internal class ResponseTransformer : JsonTransformingSerializer<Response>(Response.serializer()) {

        override fun transformDeserialize(element: JsonElement): JsonElement {
            val jsonObject = element.jsonObject
            // These names match Response's serial names, so they stay at the top level.
            val toExtract = listOf("status", "x_token", "access_token")

            // Absent keys are dropped before the cast, which keeps the non-null map type true. A
            // reply without access_token yields only status and x_token here.
            @Suppress("UNCHECKED_CAST")
            val extractedProperties = (toExtract.associateWith { name ->
                jsonObject[name]
            }.filterValues { it != null } as Map<String, JsonElement>).toMutableMap()

            val restProperties = jsonObject.filterNot {
                extractedProperties.values.contains(it.value)
            }

            // The key matches Response's unannotated property name. Example:
            // {"status":"ok","x_token":"a","name":"b"} becomes
            // {"status":"ok","x_token":"a","userInfo":{"name":"b"}}.
            extractedProperties["userInfo"] = JsonObject(restProperties)

            return JsonObject(extractedProperties)
        }
    }

    /** The backend's answer: the response of a sign-in, or the error response of a refused one. */
    internal sealed class Answer {
        data class OkResult(val response: Response) : Answer()
        data class ErrorResult(val errorResponse: ErrorResponse) : Answer()
    }

    /**
     * Reads the answer by its "status": "ok" (or "success") is the sign-in's response, anything else
     * the error response (its errors, state and captcha image).
     */
    internal class ResponseParser : com.yandex.passport.internal.network.backend.ResponseTransformer<Answer> {
        override fun transform(response: okhttp3.Response): BackendResult<Answer> {
            // The body is read and parsed once, and the same element feeds whichever decoder is
            // chosen. A body that is not a JSON object throws from jsonObject.
            val element = JsonHolder.json.parseToJsonElement(response.readString())
            // A missing or non-matching status, including null, selects the error response.
            val answer = when (element.jsonObject["status"]?.jsonPrimitive?.content) {
                "ok", "success" -> Answer.OkResult(JsonHolder.json.decodeFromJsonElement(ResponseTransformer(), element))
                else -> Answer.ErrorResult(JsonHolder.json.decodeFromJsonElement(ErrorResponse.serializer(), element))
            }
            // The HTTP status code is never consulted; telling success from refusal is left
            // entirely to the Answer type.
            return BackendResult.Ok(answer)
        }
    }
}
