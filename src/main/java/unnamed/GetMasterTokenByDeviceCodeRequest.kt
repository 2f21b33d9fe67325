/*
 * Polls the token endpoint with a device code through BackendUseCase. RequestFactory fetches the
 * client credentials for the Params environment on each execute and builds the "device_code"
 * grant. The shared token-grant response transformer handles the reply. ResultTransformer maps the
 * BackendResult to a MasterToken through masterTokenOf. Each call sends one request, so any
 * repetition until the code is accepted is up to the caller.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.RequestExecutor
import okhttp3.Request

/**
 * The master token of a device code (GetDeviceCodeRequest gives one) once an account signed in on
 * another device has accepted its user code: the token endpoint's "device_code" grant for the
 * application's client of the environment. Before that the backend answers
 * "authorization_pending", which fails the request.
 */
class GetMasterTokenByDeviceCodeRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
) : BackendUseCase<GetMasterTokenByDeviceCodeRequest.Params, TokenGrantReply, MasterToken>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, responseTransformer, resultTransformer
) {

    /**
     * Hands BackendUseCase the same injected RequestFactory each time, which therefore keeps no
     * per-call state.
     */
    override fun createRequestExecutor(): RequestExecutor<Params> = requestFactory

    /**
     * Only two inputs: credentials are not passed in but come from MasterCredentialsProvider for
     * this environment.
     */
    data class Params(
        val environment: Environment,
        val deviceCode: String,
    )

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: MasterCredentialsProvider,
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            // Looked up on every execute, so a change in the provider's answer for the environment
            // takes effect on the next poll.
            val masterCredentials = masterCredentialsProvider.get(params.environment)
            return requestCreator.tokenGrantRequest(params.environment, commonBackendQuery, masterCredentials, "device_code") {
                // The device code goes in a form field named "code"; "device_code" is only the
                // grant type.
                addFormField("code", params.deviceCode)
            }
        }
    }

    class ResponseTransformer : TokenGrantResponseTransformer()

    class ResultTransformer : com.yandex.passport.internal.network.backend.ResultTransformer<Params, TokenGrantReply, MasterToken> {
        /**
         * Same masterTokenOf as the other grants, so a failed poll's Error is handled as it is for
         * the cookie and authorization-code grants.
         */
        override fun transform(params: Params, result: BackendResult<TokenGrantReply>): MasterToken = masterTokenOf(result)
    }
}
