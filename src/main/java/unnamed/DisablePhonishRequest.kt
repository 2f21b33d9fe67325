package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

internal class DisablePhonishRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: BackendReporter,
    requestFactory: RequestFactory,
) :
    BackendRequestUseCase<DisablePhonishRequest.Params, DisablePhonishRequest.Result>(
        coroutineDispatchers = coroutineDispatchers,
        backendReporter = backendReporter,
        okHttpRequestUseCase = okHttpRequestUseCase,
        serializer = serializer<DisablePhonishRequest.Result>(),
    ) {

    override val requestTransformer = requestFactory

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            val builder = RequestBuilder(requestCreator.createRequest(params.environment).baseUrl, null)
            builder.path("/1/bundle/account/phonish/disable_auth_by_xtoken")
            // The master token is sent as an OAuth credential in this header, never as a query
            // parameter.
            builder.header("Ya-Consumer-Authorization", "OAuth ${params.masterToken}")
            // adds the query parameters shared by all backend requests
            commonBackendQuery.invoke(builder)
            return builder.build()
        }
    }

    /**
     * The serial name is a fixed string, so the encoded type name does not follow this class's
     * package.
     */
    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.DisablePhonishRequest.Result")
    data class Result(
        val status: String,
    )

    /**
     * The environment selects the base URL.
     */
    data class Params(
        val environment: Environment,
        val masterToken: String,
    )
}
