/*
 * Backend call that asks for login suggestions on a registration track: RequestFactory turns
 * Params into a form request, ResponseTransformer parses the reply into Result, and BackendUseCase
 * runs the two on the given coroutine scopes with the given reporter. Result is both the parsed
 * and the final type, so the default result transformer sits between them.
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
 * The logins the backend suggests for a registration track (1/suggest/login/), from the login typed
 * so far and the person's names.
 */
class LoginSuggestionsRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory,
) : BackendUseCase<LoginSuggestionsRequest.Params, LoginSuggestionsRequest.Result, LoginSuggestionsRequest.Result>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, responseTransformer, ResultTransformer.createDefault()
) {

    /**
     * Every call gets the same injected RequestFactory; it holds only its two dependencies, so
     * nothing carries over between requests.
     */
    override fun createRequestExecutor(): RequestExecutor<Params> = requestFactory

    data class Params(
        val environment: Environment,
        val trackId: String,
        val login: String?,
        val language: String,
        val firstName: String?,
        val lastName: String?,
    )

    data class Result(val logins: List<String>)

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            return requestCreator.formRequest(params.environment, commonBackendQuery, "1/suggest/login/") {
                addFormField("track_id", params.trackId)
                // The login, firstname and lastname values may be null and are handed to
                // addFormField as they are, while track_id and language are always given.
                addFormField("login", params.login)
                addFormField("language", params.language)
                addFormField("firstname", params.firstName)
                addFormField("lastname", params.lastName)
            }
        }
    }

    /** Read by PassportResponseParser.getLogins; an error of the reply is thrown. */
    class ResponseTransformer : com.yandex.passport.internal.network.backend.ResponseTransformer<Result> {
        /**
         * Always wraps the parsed list in Ok, so a failure reaches the caller only as whatever
         * getLogins throws.
         */
        override fun transform(response: Response): BackendResult<Result> =
            BackendResult.Ok(Result(PassportResponseParser.getLogins(response)))
    }
}
