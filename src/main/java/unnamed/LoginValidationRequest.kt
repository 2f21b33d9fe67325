/*
 * Backend call that checks a chosen login: RequestFactory turns Params into a form request
 * carrying the track and the login, ResponseTransformer reads the reply's validation errors, and
 * BackendUseCase runs them on the given coroutine scopes with the given reporter. The parsed and
 * final types are both a nullable String, so the default result transformer sits between them.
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
import okhttp3.Request
import okhttp3.Response

/**
 * Checks a login the user chose on a registration track (1/bundle/validate/login/): the first
 * validation error the backend gives for it, or null when the login may be taken.
 */
class LoginValidationRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory,
) : BackendUseCase<LoginValidationRequest.Params, String?, String?>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, responseTransformer, ResultTransformer.createDefault()
) {

    /**
     * The same injected RequestFactory serves every call.
     */
    override fun createRequestExecutor(): RequestExecutor<Params> = requestFactory

    /**
     * Unlike the suggestions request, the login is required here, and no names or language are
     * sent.
     */
    data class Params(
        val environment: Environment,
        val trackId: String,
        val login: String,
    )

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            return requestCreator.formRequest(params.environment, commonBackendQuery, "1/bundle/validate/login/") {
                addFormField("track_id", params.trackId)
                // Only these two fields are sent, and neither can be null.
                addFormField("login", params.login)
            }
        }
    }

    /** An error of the reply itself is thrown (PassportResponseParser.getValidationErrors). */
    class ResponseTransformer : com.yandex.passport.internal.network.backend.ResponseTransformer<String?> {
        /**
         * Always Ok: a null payload means the backend reported no error, and a failure of the
         * reply surfaces only as whatever getValidationErrors throws.
         */
        override fun transform(response: Response): BackendResult<String?> =
            BackendResult.Ok(PassportResponseParser.getValidationErrors(response))
    }
}
