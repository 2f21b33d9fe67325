package unnamed

internal class AccountCreateUseCase constructor(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsSaver: ModernAccountAdder,
    private val databaseHelper: DatabaseHelper,
    private val tokenActionReporter: TokenActionReporter
) :
    ClientTokenRequestExecutor<AccountCreateUseCase.Params, MasterAccount>(
        coroutineDispatchers.background()
    ) {

    data class Params(
        val environment: Environment,
        val result: AuthBundle,
        val overriddenAccountName: String?,
        val analyticsFromValue: AppConfig
    )

    override suspend fun execute(params: Params): MasterAccount {
        /**
         * If saving throws, nothing is reported and no client token is stored.
         */
        val account = accountsSaver.saveModernAccount(
            account = ModernAccount.create(
                environment = params.environment,
                masterToken = params.result.masterToken,
                userInfo = params.result.userInfo,
                overriddenAccountName = params.overriddenAccountName
            ),
            source = params.analyticsFromValue.analyticsSource
        )

        /**
         * Runs after the save because it needs the uid of the stored account.
         */
        tokenActionReporter.reportAnalyticsSource(account.uid.value.toString(), params.analyticsFromValue)

        /**
         * The client token is optional and is stored only when present. It is keyed by the saved
         * account's uid.
         */
        params.result.clientToken?.let {
            databaseHelper.saveClientToken(account.uid, it)
        }

        return account
    }
}
