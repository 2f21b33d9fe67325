/*
 * Runs the track-id authorization use case for an API method, blocking the caller, and returns the
 * authorized account info.
 */
package unnamed

import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlinx.coroutines.runBlocking

internal class AuthorizeByTrackIdPerformer(
    private val authorizeByTrackIdUseCase: AuthorizeByTrackIdUseCase,
    private val perfromerErrorMapper: ErrorMapper2
) :
    MethodPerformer2<AccountInfo, ApiMethod2.AuthorizeByTrackIdMethod> {
    /**
     * runBlocking keeps the calling thread waiting until the suspend use case returns its Result.
     */
    override fun performMethod(method: ApiMethod2.AuthorizeByTrackIdMethod): Result<AccountInfo> = runBlocking {
        authorizeByTrackIdUseCase.execute(AuthorizeByTrackIdUseCase.Params(method.trackId))
            .map { it.accountInfo }
            .recoverCatching {
                // A failure is rethrown after mapping with the track id, so recoverCatching yields
                // a failed Result that holds the mapped error.
                throw perfromerErrorMapper.mapThrowable(it, trackId = method.trackId.value)
            }
    }
}
