package unnamed

/**
 * Signs in with a password on an existing track, then turns the returned auth bundle into an
 * account. Runs on the io dispatcher.
 */
internal class AuthorizeByPasswordUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val processAuthorizationResultUseCase: AccountCreateUseCase,
    private val authorizeByPasswordRequest: AuthorizeByPasswordRequest,
    private val properties: PassportProperties
) : BaseUseCase2<AuthorizeByPasswordUseCase.Params, MasterAccount>(
    coroutineDispatchers.io
) {
    data class Params(
        val environment: Environment,
        val trackId: String,
        val password: String,
        val avatarUrl: String?,
        val captchaAnswer: String?,
        val analyticFromValue: AppConfig
    )

    /**
     * Throws UidNotFoundException when no client credentials exist for the environment, so the
     * password request is never sent.
     */
    @Throws(UidNotFoundException::class)
    fun requireClientCredentials(properties: PassportProperties, environment: Environment): ClientCredentials {
        return properties.getClientCredentials(environment)
            ?: throw UidNotFoundException(environment)
    }

    override suspend fun run(params: Params): Result<MasterAccount> {
        val clientCredentials = requireClientCredentials(properties, params.environment)

        val authorizeByPasswordRequestParams = AuthorizeByPasswordRequest.Params(
            environment = params.environment,
            trackId = params.trackId,
            password = params.password,
            avatarUrl = params.avatarUrl,
            captchaAnswer = params.captchaAnswer,
            encryptedClientSecret = clientCredentials.encryptedSecret,
            appIdValue = params.analyticFromValue.fromValue
        )
        val authorizeByPasswordRequestResult =
            authorizeByPasswordRequest.execute(authorizeByPasswordRequestParams)

        // A failed request result passes through unchanged; account creation runs only for a
        // successful auth bundle.
        return authorizeByPasswordRequestResult
            .map { authBundle: AuthBundle ->
                val processAuthorizationResultUseCaseParams =
                    AccountCreateUseCase.AccountCreateParams(
                        environment = params.environment,
                        authBundle = authBundle,
                        authInfoSource = null,
                        analyticFromValue = params.analyticFromValue
                    )
                processAuthorizationResultUseCase
                    .execute(processAuthorizationResultUseCaseParams)
            }
    }
}
