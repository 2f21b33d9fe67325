/*
 * Runs the "authorization_code" token grant through BackendUseCase, with Params in,
 * TokenGrantReply as the reply type and MasterToken out. RequestFactory turns Params into an
 * OkHttp Request. ResponseTransformer adds nothing to TokenGrantResponseTransformer, so the reply
 * step is shared with the other grants in this package. ResultTransformer maps the BackendResult
 * to a MasterToken through masterTokenOf. Unlike the cookie and device-code requests, the client
 * credentials arrive in Params instead of coming from a MasterCredentialsProvider.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.RequestExecutor
import okhttp3.Request

/**
 * Exchanges a one-time authorization code (as the backend gives one for an account, see
 * GetCodeByMasterTokenRequest) for the master token of its account: the token endpoint's
 * "authorization_code" grant for the client of the params.
 */
class GetMasterTokenByCodeRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
) : BackendUseCase<GetMasterTokenByCodeRequest.Params, TokenGrantReply, MasterToken>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, responseTransformer, resultTransformer
) {

    /**
     * Every call returns the same injected RequestFactory, so that object must hold no per-request
     * state; execute takes everything it needs from its Params argument.
     */
    override fun createRequestExecutor(): RequestExecutor<Params> = requestFactory

    data class Params(
        val environment: Environment,
        val masterCredentials: Credentials,
        val code: String,
        val codeVerifier: String? = null,
    )

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {
        /**
         * Uses the caller's masterCredentials for the grant. The lambda adds "code" and then
         * "code_verifier" as form fields. codeVerifier defaults to null and reaches addFormField
         * unchanged.
         */
        override suspend fun execute(params: Params): Request {
            return requestCreator.tokenGrantRequest(
                params.environment, commonBackendQuery, params.masterCredentials, "authorization_code"
            ) {
                addFormField("code", params.code)
                addFormField("code_verifier", params.codeVerifier)
            }
        }
    }

    class ResponseTransformer : TokenGrantResponseTransformer()

    class ResultTransformer : com.yandex.passport.internal.network.backend.ResultTransformer<Params, TokenGrantReply, MasterToken> {
        /**
         * Delegates to masterTokenOf, the same function the cookie and device-code results use, so
         * an Error result takes the same path for every grant.
         */
        override fun transform(params: Params, result: BackendResult<TokenGrantReply>): MasterToken = masterTokenOf(result)
    }
}
