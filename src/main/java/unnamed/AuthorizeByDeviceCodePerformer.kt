package unnamed

import kotlinx.coroutines.runBlocking

class AuthorizeByDeviceCodePerformer(
    private val authorizeByDeviceCodeUseCase: AuthorizeByDeviceCodeUseCase,
    private val perfromerErrorMapper: ErrorMapper
) : MethodCaller<AuthorizationResult.UseSession, ApiCall.AuthorizeByDeviceCodeCall> {

    /**
     * runBlocking holds the calling thread until the use case returns, so this must not run on a
     * thread that cannot block.
     */
    override fun performMethod(method: ApiCall.AuthorizeByDeviceCodeCall): Result<AuthorizationResult.UseSession> = runBlocking {
        val deviceCode = method.deviceCode
        val environment = method.environment
        authorizeByDeviceCodeUseCase.execute(AuthorizeByDeviceCodeUseCase.AuthorizeParams(deviceCode, environment))
            .map { it.session }
            // Any failure is replaced by the error the mapper builds for it
            .recoverCatching { e ->
                val error = if (e.message == "authorization_pending") {
                    AuthorizationPendingException()
                } else {
                    // A failure without a message becomes a ServerError with empty text.
                    ServerError(e.message.orEmpty())
                }
                // Throwing here makes the mapped error the Result's failure.
                throw perfromerErrorMapper.map(
                    e,
                    invalidTokenError = ServerError("invalid_token"),
                    unexpectedError = ExceptionError(e),
                    failedResponseError = error
                )
            }
    }
}
