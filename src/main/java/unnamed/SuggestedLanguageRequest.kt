package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

/**
 * The opt-in covers serializer() on Result::class.
 */
@OptIn(InternalSerializationApi::class)
internal open class SuggestedLanguageRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: NetworkUseCase,
    backendReporter: PassportEventReporter,
    private val requestFactory: RequestFactory
) : BackendRequestUseCase<SuggestedLanguageRequest.Params, SuggestedLanguageRequest.Result>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, SuggestedLanguageRequest.Result::class.serializer()
) {
    override fun getRequestTransformer() = requestFactory

    data class Params(val environment: Environment, val trackId: String?, val language: String)

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : RequestProvider<Params> {
        override suspend fun createRequest(params: Params): Request =
            RequestBuilder(requestCreator.createRequest(params.environment).baseUrl).apply {
                appendPath("/1/bundle/suggest/mobile_language/")
                // The language goes both into this header and into the query parameter.
                addHeader("Ya-Client-Accept-Language", params.language)
                addParameter("language", params.language)
                addParameter("track_id", params.trackId)

                // The common backend query is added last, after the request-specific values.
                commonBackendQuery.prepare(this)
            }.build()
    }

    /**
     * The fixed serial name keeps the serialized name independent of this class's package and
     * name.
     */
    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.SuggestedLanguageRequest.Result")
    data class Result(val status: String, val language: String)
}
