package unnamed

import kotlinx.coroutines.runBlocking

internal class AuthorizeByCookiePerformer(
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val perfromerErrorMapper: ErrorMapper2
) : MethodCaller<AuthorizationResult, ApiCall.AuthorizeByCookieCall> {

    /**
     * Blocks the calling thread until the use case finishes, because call() has to return its
     * Result synchronously.
     */
    override fun call(method: ApiCall.AuthorizeByCookieCall): Result<AuthorizationResult> = runBlocking {
        authByCookieUseCase.execute(
            params = AuthByCookieUseCase.AuthByCookieParams(
                method.cookie,
                AppConfig.Companion.current(),
                null
            )
        )
            .map { it.authorizationResult }
            .recoverCatching {
                // Throwing inside recoverCatching turns every failure into a failed Result that
                // holds the mapped error, not the raw throwable.
                throw perfromerErrorMapper.mapError(
                    it,
                    defaultDetails = DefaultErrorDetails(),
                    throwableDetails = ThrowableErrorDetails(it)
                )
            }
    }

}
