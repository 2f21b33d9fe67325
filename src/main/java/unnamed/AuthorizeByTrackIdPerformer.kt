package unnamed

import kotlinx.coroutines.runBlocking

class AuthorizeByTrackIdPerformer(
    private val authorizeByTrackIdUseCase: AuthorizeByTrackIdUseCase,
    private val perfromerErrorMapper: ErrorMapper2
) :
    MethodPerformer<AuthorizationResult, AuthorizeByTrackIdCall> {
    /**
     * runBlocking blocks the calling thread until the use case finishes.
     */
    override fun call(method: AuthorizeByTrackIdCall): Result<AuthorizationResult> = runBlocking {
        authorizeByTrackIdUseCase.execute(AuthorizeByTrackIdUseCase.Params(method.trackId))
            .map { it.session }
            .recoverCatching {
                throw perfromerErrorMapper.mapThrowable(
                    it,
                    messageFallback = MessageException(it.message ?: ""),
                    causeFallback = CauseException(it)
                )
            }
    }
}
