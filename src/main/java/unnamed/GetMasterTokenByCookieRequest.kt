/*
 * Trades a web session for a master token through BackendUseCase. RequestFactory looks up the
 * client credentials for the Params environment and builds the "sessionid" grant, carrying host
 * and cookies in headers. The reply passes through the shared token-grant response transformer.
 * ResultTransformer then reports success or failure to analytics before masterTokenOf turns the
 * BackendResult into a MasterToken.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.RequestExecutor
import okhttp3.Request

/**
 * The master token of a web session: the token endpoint's "sessionid" grant, which takes the
 * session's cookies and the host they belong to (when known) in headers, for the application's
 * client of the environment.
 */
class GetMasterTokenByCookieRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
) : BackendUseCase<GetMasterTokenByCookieRequest.Params, TokenGrantReply, MasterToken>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, responseTransformer, resultTransformer
) {

    /**
     * Returns the injected RequestFactory on every call, so one factory serves all executions of
     * this request.
     */
    override fun createRequestExecutor(): RequestExecutor<Params> = requestFactory

    /**
     * cookies is one string placed whole in one header. host may be null, and trackId defaults to
     * null.
     */
    data class Params(
        val environment: Environment,
        val cookies: String,
        val host: String?,
        val trackId: String? = null,
    )

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: MasterCredentialsProvider,
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            // Credentials are fetched on every execute, keyed by the Params environment, instead
            // of being fixed in the factory.
            val masterCredentials = masterCredentialsProvider.get(params.environment)
            return requestCreator.tokenGrantRequest(params.environment, commonBackendQuery, masterCredentials, "sessionid") {
                // host, possibly null, goes in Ya-Client-Host and cookies in Ya-Client-Cookie.
                // trackId is sent as a form field. All three reach the builder unchanged, nulls
                // included.
                addHeader("Ya-Client-Host", params.host)
                addHeader("Ya-Client-Cookie", params.cookies)
                addFormField("track_id", params.trackId)
            }
        }
    }

    class ResponseTransformer : TokenGrantResponseTransformer()

    /** The master token of the reply; the outcome of the cookie sign-in goes to analytics. */
    class ResultTransformer(
        private val appAnalyticsTracker: AnalyticsTracker,
    ) : com.yandex.passport.internal.network.backend.ResultTransformer<Params, TokenGrantReply, MasterToken> {
        override fun transform(params: Params, result: BackendResult<TokenGrantReply>): MasterToken {
            // The when has no else branch, so it must cover every BackendResult subtype; adding a
            // subtype breaks compilation here. Example: errors a and b give {success=0, error="a,
            // b"}, using joinToString's default ", " separator. An empty error list gives an empty
            // error value.
            val outcome = when (result) {
                is BackendResult.Ok -> mapOf("success" to "1")
                is BackendResult.Error -> mapOf("success" to "0", "error" to result.errors.joinToString())
            }
            // Tracking happens before masterTokenOf runs, so the failure event is recorded
            // whatever masterTokenOf then does with an Error.
            appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.COOKIE_AUTH, outcome)
            return masterTokenOf(result)
        }
    }
}
