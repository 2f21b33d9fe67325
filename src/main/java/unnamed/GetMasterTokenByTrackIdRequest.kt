package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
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
            return requestCreator.tokenGrantRequest(params.environment, commonBackendQuery, masterCredentials, "x-token") {
                addFormField("track_id", params.trackId)
            }
        }
    }

    class ResponseTransformer : TokenGrantResponseTransformer()
}
