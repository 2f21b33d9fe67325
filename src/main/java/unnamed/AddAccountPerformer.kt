package unnamed

import kotlinx.coroutines.runBlocking

class AddAccountPerformer(
    private val authorizeByMasterTokenForMailishUseCase: AuthorizeByMasterTokenForMailishUseCase,
    private val perfromerErrorMapper: ErrorMapper2,
) : MethodPerformer<AuthorizationResult, ApiCall.AddAccountCall> {

    /**
     * This blocks the calling thread until the use case finishes. On success only the session is
     * kept.
     */
    override fun performMethod(method: ApiCall.AddAccountCall): kotlin.Result<AuthorizationResult> = runBlocking {
        val accountResult = authorizeByMasterTokenForMailishUseCase.execute(
            AuthorizeByMasterTokenForMailishUseCase.Params(
                method.environment,
                MasterToken.fromString(method.masterToken),
            )
        ).map { it.session }

        // The result stays a failure, carrying the mapped exception.
        accountResult.recoverCatching { throwable ->
            throw perfromerErrorMapper.mapThrowable(throwable)
        }
    }
}
