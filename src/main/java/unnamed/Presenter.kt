/*
 * Fetches the suggested countries from the backend. SimpleBackendUseCase gets a Params, builds its
 * request through the executor that createRequestExecutor returns, and decodes the response body
 * into Result with the serializer passed to it. PresenterBuilder builds that request from the
 * environment's base URL, a fixed path and the common backend query.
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
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

/**
 * The country suggestion request (the process component's countrySuggestionRequestProvider): asks the
 * backend of the environment which countries to offer first for a phone number, as country codes.
 */
internal class Presenter(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    private val requestFactory: PresenterBuilder,
) : SimpleBackendUseCase<Presenter.Params, Presenter.Result>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseSerializer = serializer<Presenter.Result>(),
) {

    /**
     * The injected PresenterBuilder is the executor, so this use case adds no request logic of its
     * own.
     */
    override fun createRequestExecutor() = requestFactory

    class PresenterBuilder(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {

        override suspend fun execute(params: Params): Request {
            // The base URL depends only on params.environment, so each environment sends the
            // request to its own host.
            val builder = RequestBuilder(requestCreator.createRequest(params.environment).baseUrl)
            builder.addPathSegment("/1/suggest/country")
            // The common query parameters go onto the builder before build(), so the returned
            // Request carries them.
            commonBackendQuery.invoke(builder)
            return builder.build()
        }
    }

    /** The suggested countries, most likely first (two-letter codes). */
    @Serializable
    data class Result(
        val status: String,
        val country: List<String> = emptyList(),
    )

    /**
     * The environment is the only input, and it picks nothing but the host.
     */
    data class Params(
        val environment: Environment,
    )
}
