package unnamed

import com.yandex.passport.common.network.BackendError
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Suppress("HardCodedStringLiteral")
@OptIn(InternalSerializationApi::class)
internal class GetCodeByCookieRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: BackendReporter,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
) : BaseRequestUseCase<Params, Result, BackendErrorResponse, Code>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    requestUseCase = okHttpRequestUseCase,
    responseParser = ResponseParser.FACTORY.create(Result::class.serializer()),
    responseTransformer = resultTransformer
) {

    override val requestTransformer: RequestFactory
        get() = requestFactory

    data class Params(
        val environment: Environment,
        val cookie: Cookie
    )

    /**
     * JSON keys code and expires_in map onto codeValue and expiresIn; all three fields lack
     * defaults, so each must be present.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("code") val codeValue: String,
        @SerialName("expires_in") val expiresIn: Int
    )

    /**
     * A successful response becomes a Code tagged with the requested environment; an error result
     * never yields a Code.
     */
    class ResultTransformer : Transformer<Params, Result, BackendErrorResponse, Code> {
        override fun transform(
            params: Params,
            result: ApiResult<Result, BackendErrorResponse>
        ): Code = when (result) {
            is ApiResult.OkResult ->
                Code(
                    environment = params.environment,
                    value = result.response.codeValue,
                    expiresIn = result.response.expiresIn
                )
            is ApiResult.ErrorResult -> {
                val errors = result.errorResponse.errors
                val iterator = errors.iterator()
                // Only the first reported error is thrown
                if (iterator.hasNext()) {
                    val error: BackendError = iterator.next()
                    throwBackendError(error)
                }
                // Reached when the error list is empty or throwBackendError returns without
                // throwing.
                throw IllegalStateException("Internal error: Can't throw exception for error list $errors")
            }
        }
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: MasterCredentialsProvider
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // Credentials come from the same environment as the base URL, so client and host stay
            // matched.
            val oauth = masterCredentialsProvider.getMasterCredentials(params.environment)
            // A cookie without a value fails here with IllegalStateException before any request is
            // built.
            val clientCookie = checkNotNull(params.cookie.value)

            val baseUrl = requestCreator.createRequest(params.environment).baseUrl
            val requestBuilder = RequestBuilder(baseUrl, null).apply {
                path("/1/bundle/auth/oauth/code_for_am/")
                setHeader("Ya-Client-Cookie", clientCookie)
                setHeader("Ya-Client-Host", params.cookie.host)
                addHeader("client_id", oauth.encryptedId)
                addHeader("client_secret", oauth.encryptedSecret)
            }
            // Runs before build() so the common query additions are part of the built request.
            commonBackendQuery.execute(requestBuilder)
            return requestBuilder.build()
        }
    }
}
