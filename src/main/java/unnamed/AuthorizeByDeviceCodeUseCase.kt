package unnamed

class AuthorizeByDeviceCodeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    fetchMasterAccountUseCase: FetchAndSaveMasterAccountUseCase,
    private val getMasterTokenByDeviceCodeRequest: DeviceCodeRequest
) :
    UseCase<AuthorizeByDeviceCodeUseCase.Params>(
        coroutineDispatchers,
        fetchMasterAccountUseCase
    ) {
    override suspend fun getMasterToken(authorizeParams: Params): Result<MasterToken> {
        // Only environment and deviceCode reach the request; socialCode is never sent.
        val params = DeviceCodeRequest.Request(
            authorizeParams.environment,
            authorizeParams.deviceCode
        )
        return getMasterTokenByDeviceCodeRequest.execute(params)
    }

    data class Params(
        val deviceCode: String,
        override val environment: Environment,
        val socialCode: MailProvider? = null
    ) : UseCase.Params {
        /**
         * The analytics source is always device code, whatever the other params are.
         */
        override val authorizeParams: AnalyticFrom = AnalyticFrom.forDeviceCode()
    }
}
