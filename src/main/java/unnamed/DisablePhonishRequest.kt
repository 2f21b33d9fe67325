/*
 * Sends an authorized request to the backend's phonish disable_auth_by_xtoken endpoint and decodes
 * the reply into Result. The base class receives the shared dispatchers, the reporter, the HTTP
 * call helper and a serializer for Result, and it gets the request builder through
 * createRequestExecutor. Callers supply Params: the environment, which picks the base URL, and the
 * master token, which goes into an authorization header.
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
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

internal class DisablePhonishRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    private val requestFactory: RequestFactory,
) :
    SimpleBackendUseCase<DisablePhonishRequest.Params, DisablePhonishRequest.Result>(
        coroutineDispatchers = coroutineDispatchers,
        backendReporter = backendReporter,
        okHttpRequestUseCase = okHttpRequestUseCase,
        responseSerializer = serializer<DisablePhonishRequest.Result>(),
    ) {

    /**
     * Returns the injected factory itself, so every call reuses the same instance and its
     * collaborators.
     */
    override fun createRequestExecutor() = requestFactory

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {

        override suspend fun execute(params: Params): Request {
            val builder = RequestBuilder(requestCreator.createRequest(params.environment).baseUrl)
            builder.addPathSegment("/1/bundle/account/phonish/disable_auth_by_xtoken")
            // The master token travels as an OAuth credential in this header rather than as a
            // query parameter, so it is not part of the URL.
            builder.addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken}")
            // adds the query parameters shared by all backend requests
            commonBackendQuery.invoke(builder)
            return builder.build()
        }
    }

    /**
     * Only the status field is read from the reply, and it has no default, so a reply without it
     * fails to decode.
     */
    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.DisablePhonishRequest.Result")
    data class Result(
        val status: String,
    )

    data class Params(
        val environment: Environment,
        val masterToken: String,
    )
}
