package unnamed

/**
 * The request runs on the io dispatcher.
 */
internal class RegisterPhonishUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val registerPhonishRequest: Sync,
) : CoroutineUseCase<RegisterPhonishUseCase.Params, AuthBundle?>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): Result<AuthBundle?> {
        val r = registerPhonishRequest.execute(
            request = Sync.RegisterRequest(
                environment = params.environment,
                trackId = params.trackId,
            )
        )

        // Only a success value is transformed, and a failure from the request passes through
        // unchanged.
        return r.map {
            val masterToken = MasterToken.fromString(
                token = it.masterToken
            )

            // The client token is optional. When it is absent the bundle holds null, and clientId
            // is used only when a token exists.
            val token = it.clientToken
                ?.let { token ->
                    ClientToken(
                        token = token,
                        clientId = params.clientId
                    )
                }

            AuthBundle(
                masterToken = masterToken,
                userInfo = it.userInfo,
                clientToken = token,
            )
        }
    }

    data class Params(
        val environment: Environment2,
        val trackId: String,
        val clientId: String,
    )
}
