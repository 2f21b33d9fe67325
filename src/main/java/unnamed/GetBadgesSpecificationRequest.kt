/*
 * Fetches the badges specification as a backend use case. The RequestFactory builds the request
 * from the environment's base URL plus the badges path, then lets commonBackendQuery add to it.
 * The ResponseTransformer decodes the JSON body into Result and keeps the decoded value together
 * with the raw body text in ResultWithRawBody. Callers pass a Params holding only the environment.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.common.network.readString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.JsonHolder
import com.yandex.passport.internal.network.backend.RequestExecutor
import java.io.IOException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import okhttp3.Request
import okhttp3.Response

internal class GetBadgesSpecificationRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory
) : BackendUseCase<GetBadgesSpecificationRequest.Params, ResultWithRawBody, ResultWithRawBody>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    com.yandex.passport.internal.network.backend.ResultTransformer.createDefault()
) {

    /**
     * The base class gets its request builder here, and the same injected factory is returned on
     * every call.
     */
    override fun createRequestExecutor(): RequestFactory = requestFactory

    internal class ResponseTransformer : com.yandex.passport.internal.network.backend.ResponseTransformer<ResultWithRawBody> {

        @Throws(IOException::class)
        override fun transform(response: Response): BackendResult<ResultWithRawBody> =
            response.toApiResult()

        @Throws(IOException::class)
        fun Response.toApiResult(): BackendResult<ResultWithRawBody> =
            use {
                // The body is read once inside use, so the response is closed even when decoding
                // throws, and the same string is kept so the raw text travels with the parsed
                // result.
                val body = readString()

                // A malformed or mismatched body makes decodeFromString throw rather than produce
                // an error result.
                val apiResult = JsonHolder.json
                    .decodeFromString<Result>(body)

                BackendResult.Ok(ResultWithRawBody(apiResult, body))
            }
    }

    /**
     * Neither key has a default, so a body missing badges_specification or apps_configuration
     * fails decoding.
     */
    @Serializable
    internal data class Result(
        @SerialName("badges_specification")
        val badgesSpecification: List<BadgeSpecification>,
        @SerialName("apps_configuration")
        val appsConfiguration: List<AppConfigurations>,
    )

    /**
     * The strings and icons maps take whatever keys the JSON object uses, and each icon entry
     * needs both a light and a dark URL.
     */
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

    /**
     * The property is backtick-quoted because package is a Kotlin keyword, and SerialName keeps
     * the JSON key plain.
     */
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
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery
    ) : RequestExecutor<Params> {

        /**
         * Only baseUrl is taken from the environment request. The path segment is appended first,
         * and then commonBackendQuery changes the same builder before build, so its additions land
         * in the returned request.
         */
        override suspend fun execute(params: Params): Request {

            val baseUrlRequest = requestCreator.createRequest(params.environment)
            // The request targets the base URL of the environment given in params.
            val requestBodyBase = com.yandex.passport.common.network.RequestBuilder(baseUrlRequest.baseUrl)

            requestBodyBase.addPathSegment("/1/badges-specification.json")
            commonBackendQuery(requestBodyBase)

            return requestBodyBase.build()
        }
    }
}
