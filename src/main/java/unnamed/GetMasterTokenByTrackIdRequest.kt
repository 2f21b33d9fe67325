package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.RequestExecutor
import okhttp3.Request
import okhttp3.Response

/**
 * The master token of a track that an account has authorized (a QR sign-in: the signed-in device
 * sends its authorization to the track, SendAuthToTrackRequest): the token endpoint's "x-token"
 * grant with the track id, for the application's client of the environment.
 */
class GetMasterTokenByTrackIdRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory,
) : BackendUseCase<GetMasterTokenByTrackIdRequest.Params, TokenGrantReply, MasterToken>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, responseTransformer,
    { _, result -> masterTokenOf(result) }
) {

    override fun createRequestExecutor(): RequestExecutor<Params> = requestFactory

    data class Params(
        val environment: Environment,
        val trackId: String,
    )

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: MasterCredentialsProvider,
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            val masterCredentials = masterCredentialsProvider.get(params.environment)
            val request = FormRequest(requestCreator.createRequest(params.environment).baseUrl).apply {
                addPathSegment("1/token")
                addFormField("grant_type", "x-token")
                addFormField("client_id", masterCredentials.clientId)
                addFormField("client_secret", masterCredentials.clientSecret)
                addFormField("track_id", params.trackId)
            }
            commonBackendQuery(request)
            return request.build()
        }
    }

    class ResponseTransformer : com.yandex.passport.internal.network.backend.ResponseTransformer<TokenGrantReply> {
        override fun transform(response: Response): BackendResult<TokenGrantReply> = readTokenGrantReply(response)
    }
}
