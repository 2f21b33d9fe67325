package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.TrackId
import usecase.UseCase

/**
 * Signs in with a track that an account has authorized: the master token of the track
 * (GetMasterTokenByTrackIdRequest), then the account of it, stored (FetchAndSaveMasterAccountUseCase).
 */
internal class AuthorizeByTrackIdUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val fetchMasterAccountUseCase: FetchAndSaveMasterAccountUseCase,
    private val getMasterTokenByTrackIdRequest: GetMasterTokenByTrackIdRequest,
    private val reporter: TrackReporter
) : UseCase<AuthorizeByTrackIdUseCase.Params, ModernAccount>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): Result<ModernAccount> {
        val masterToken = getMasterToken(params).getOrElse { return Result.failure(it) }
        return fetchMasterAccountUseCase.execute(
            FetchAndSaveMasterAccountUseCase.Params(params.trackId.environment, masterToken, params.analyticsFromValue)
        )
    }

    /**
     * Reports the track before the request and again on success. On failure the exception message is
     * reported, or the string "null" if it has none. The result is returned unchanged.
     */
    private suspend fun getMasterToken(params: Params): Result<MasterToken> {
        reporter.reportTrackIdEvent(params.trackId.value)
        return getMasterTokenByTrackIdRequest.execute(
            GetMasterTokenByTrackIdRequest.Params(params.trackId.environment, params.trackId.value)
        ).also { result ->
            result.exceptionOrNull()?.let {
                reporter.reportErrorWithTrackId(it.message.toString(), params.trackId.value)
            }
            if (result.isSuccess) {
                reporter.reportTrackId(params.trackId.value)
            }
        }
    }

    data class Params(
        val trackId: TrackId,
    ) {
        val analyticsFromValue: AnalyticsFromValue get() = AnalyticsFromValue.BY_TRACK_ID
    }
}
