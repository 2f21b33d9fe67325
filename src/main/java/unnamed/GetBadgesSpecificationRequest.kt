package unnamed

import java.io.IOException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

internal class GetBadgesSpecificationRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: NetworkUseCase,
    backendReporter: PassportEventReporter,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory
) : BackendRequestUseCase<GetBadgesSpecificationRequest.Params, ResultWithRawBody>(
    coroutineDispatchers = coroutineDispatchers,
    passportEventReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = responseTransformer
) {

    override fun getRequestTransformer(): RequestFactory = requestFactory

    internal class ResponseTransformer : ResponseParser<ResultWithRawBody, AuthBackendError> {

        @Throws(IOException::class)
        override fun parseResponse(response: Response): ApiResult<ResultWithRawBody, AuthBackendError> =
            response.toApiResult()

        @Throws(IOException::class)
        fun Response.toApiResult(): ApiResult<ResultWithRawBody, AuthBackendError> =
            use {
                // The body is read into a string once, so it can be both decoded and kept verbatim
                // in ResultWithRawBody.
                val body = readBodyString()

                // This method never returns an error result: malformed JSON or a missing required
                // field throws from decodeFromString.
                val apiResult = jsonFormat
                    .decodeFromString<Result>(body)

                ApiResult.OkResult(ResultWithRawBody(apiResult, body))
            }
    }

    /**
     * Both lists are required keys with no defaults, so a response lacking either fails decoding.
     */
    @Serializable
    internal data class Result(
        @SerialName("badges_specification")
        val badgesSpecification: List<BadgeSpecification>,
        @SerialName("apps_configuration")
        val appsConfiguration: List<AppConfigurations>,
    )

    @Serializable
    internal data class BadgeSpecification(
        val name: String,
        val strings: HashMap<String, String>,
        @SerialName("localized_icon_urls")
        val icons: HashMap<String, ThemedIcon>,
    )

    @Serializable
    internal data class ThemedIcon(
        val light: String,
        val dark: String,
    )

    @Serializable
    internal data class AppConfigurations(
        @SerialName("package")
        val `package`: String,
        val platform: String,
        val badges: List<String>
    )

    internal data class Params(
        val environment: Environment
    )

    internal class RequestFactory(
        private val requestCreator: BaseUrlRequestFactory,
        private val commonBackendQuery: CommonBackendQuery
    ) : RequestBuilder<Params> {

        override suspend fun createRequest(params: Params): Request {

            val baseUrlRequest = requestCreator.createRequest(params.environment)
            // The request targets the HTTPS base URL of the environment given in params.
            val requestBodyBase = RequestBodyBase(url = baseUrlRequest.getBaseUrlHttps())

            requestBodyBase.setEndpoint("/1/badges-specification.json")
            commonBackendQuery(requestBodyBase)

            return requestBodyBase.build()
        }
    }
}
