/*
 * Asks the backend for the status of a magic link, identified by its track id. The superclass
 * BackendUseCase is given the dispatchers, reporter, HTTP call use case, this class's
 * ResponseTransformer and a default ResultTransformer. This class itself adds only
 * createRequestExecutor, which returns the injected RequestFactory, so the request for a call's
 * Params is formed there and the reply is read by ResponseTransformer.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.ResultTransformer
import com.yandex.passport.internal.network.response.MagicLinkStatus
import okhttp3.Request
import okhttp3.Response

/**
 * The status of the magic link sent for a track (1/bundle/auth/password/multi_step/magic_link/status/):
 * whether the link was followed, and which data the lite account still needs.
 */
class MagicLinkStatusRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory,
) : BackendUseCase<MagicLinkStatusRequest.Params, MagicLinkStatus, MagicLinkStatus>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, responseTransformer, ResultTransformer.createDefault()
) {

    /**
     * Returns the same injected RequestFactory every time, so every call uses one request creator
     * and one common backend query.
     */
    override fun createRequestExecutor(): RequestExecutor<Params> = requestFactory

    /**
     * The input of one status check. environment goes to formRequest with the common backend
     * query, and trackId becomes the track_id form field.
     */
    data class Params(
        val environment: Environment,
        val trackId: String,
    )

    /**
     * Builds the HTTP request for a Params. It keeps no state besides its two dependencies.
     */
    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {
        /**
         * Suspends only if formRequest does. The block adds just one field, track_id, and
         * commonBackendQuery is passed to formRequest alongside it.
         */
        override suspend fun execute(params: Params): Request {
            return requestCreator.formRequest(params.environment, commonBackendQuery, "1/bundle/auth/password/multi_step/magic_link/status/") {
                addFormField("track_id", params.trackId)
            }
        }
    }

    /** Read by PassportResponseParser.readMagicLinkResult; an error of the reply is thrown. */
    class ResponseTransformer : com.yandex.passport.internal.network.backend.ResponseTransformer<MagicLinkStatus> {
        /**
         * Every parsed status is wrapped in BackendResult.Ok, so this transformer never returns a
         * non-Ok result value.
         */
        override fun transform(response: Response): BackendResult<MagicLinkStatus> =
            BackendResult.Ok(PassportResponseParser.readMagicLinkResult(response))
    }
}
