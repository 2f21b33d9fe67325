package unnamed

import kotlinx.coroutines.runBlocking

class AuthorizeByCodePerformer(
    private val authorizeByCodeUseCase: UseCase2,
    private val perfromerErrorMapper: ErrorMapper2
) : MethodCaller<AuthorizationResult, MethodCall.AuthorizeByCodeCall> {

    /**
     * runBlocking blocks the calling thread until the suspending use case finishes.
     */
    override fun performMethod(method: MethodCall.AuthorizeByCodeCall): Result<AuthorizationResult> = runBlocking {
        authorizeByCodeUseCase.execute(
            UseCase2.Params(
                method.code,
                null,
                AppConfig.createDefault(),
                null
            )
        ).map {
            // Only the session is kept from a successful result.
            it.session
        }.recoverCatching {
            throw perfromerErrorMapper.mapThrowable(
                throwable = it,
                invalidCodeException = InvalidCodeException(),
                fallbackException = FailedPerformerException(it)
            )
        }
    }
}
