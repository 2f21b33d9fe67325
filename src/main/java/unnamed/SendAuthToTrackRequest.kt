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
import com.yandex.passport.internal.network.backend.ResponseTransformer
import com.yandex.passport.internal.network.backend.ResultTransformer
import kotlinx.serialization.Serializable
import okhttp3.Request

/**
 * Sends the authorization of a signed-in account to a track (the track of a sign-in QR code shown
 * on another device), which that device then redeems for the account's master token
 * (GetMasterTokenByTrackIdRequest). The master token goes through [UsingMasterTokenRequestUseCase].
 */
class SendAuthToTrackRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    private val requestFactory: RequestFactory,
    private val usingMasterTokenRequestUseCase: UsingMasterTokenRequestUseCase<Params, Result>?,
) : BackendUseCase<SendAuthToTrackRequest.Params, SendAuthToTrackRequest.Result, SendAuthToTrackRequest.Result>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase,
    ResponseTransformer.fromSerializer(Result.serializer()), ResultTransformer.createDefault()
) {

    override fun createRequestExecutor(): RequestExecutor<Params> = requestFactory

    /** Without a [UsingMasterTokenRequestUseCase] no tombstone is kept for an invalid master token. */
    override suspend fun invoke(params: Params): kotlin.Result<Result> =
        usingMasterTokenRequestUseCase?.execute(params.masterToken, params) { super.invoke(it) }
            ?: super.invoke(params)

    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val trackId: String,
    )

    @Serializable
    data class Result(val status: String)

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            return requestCreator.formRequest(params.environment, commonBackendQuery, "1/track/master_token/") {
                addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.requireValue()}")
                addFormField("track_id", params.trackId)
            }
        }
    }
}
