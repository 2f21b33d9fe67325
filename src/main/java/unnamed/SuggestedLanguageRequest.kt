/*
 * Backend use case that asks the server for a suggested language. The base SimpleBackendUseCase
 * gets its request from RequestFactory and decodes the reply with the serializer of Result.
 * RequestFactory builds the request from the environment's base URL, the suggestion path, the
 * language and the track id. It then passes the builder to CommonBackendQuery so shared query data
 * is added before build.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.common.network.RequestBuilder
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.SimpleBackendUseCase
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

/**
 * The opt-in is needed for calling serializer() on a KClass in the constructor call below.
 */
@OptIn(InternalSerializationApi::class)
internal open class SuggestedLanguageRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    private val requestFactory: RequestFactory
) : SimpleBackendUseCase<SuggestedLanguageRequest.Params, SuggestedLanguageRequest.Result>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, SuggestedLanguageRequest.Result::class.serializer()
) {
    /**
     * The same factory instance is returned on every call.
     */
    override fun createRequestExecutor() = requestFactory

    data class Params(val environment: Environment, val trackId: String?, val language: String)

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request =
            RequestBuilder(requestCreator.createRequest(params.environment).baseUrl).apply {
                addPathSegment("/1/bundle/suggest/mobile_language/")
                // The language is sent twice, once as a request header and once as a query
                // parameter.
                addHeader("Ya-Client-Accept-Language", params.language)
                addQueryParameter("language", params.language)
                addQueryParameter("track_id", params.trackId)

                // Common query data is applied after the request's own parameters and before build
                // is called.
                commonBackendQuery.execute(this)
            }.build()
    }

    /**
     * Fixing the serial name keeps it independent of the package this class lives in; both fields
     * have no defaults, so decoding fails if either is missing from the reply.
     */
    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.SuggestedLanguageRequest.Result")
    data class Result(val status: String, val language: String)
}
