package unnamed

internal class LogoutUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val clientTokenDroppingInteractor: AccountLogoutHandler,
    private val currentAccountManager: CurrentAccountProvider,
    private val pushSubscriber: PushSubscriber,
    private val pushSubscriptionScheduler: PushSubscriptionScheduler,
    private val flagsRepository: FlagRepository,
    private val eventReporter: EventReporter,
    private val disableAutoLoginUseCase: DisableAutoLoginUseCase,
) : BaseUseCase<Uid, Unit>(coroutineDispatchers.background) {

    /**
     * Any exception becomes a failed Result instead of propagating.
     */
    override suspend fun run(params: Uid) = runCatching {
        val accounts = accountsRetriever.retrieveAccounts()

        // An unknown uid skips token dropping, but the remaining steps still run.
        accounts.findAccount(params)?.let {
            clientTokenDroppingInteractor.logoutAccount(it)
        }
        val masterAccounts = accounts.masterAccounts

        // Applies to every master account, not only the one logging out.
        disableAutoLoginUseCase.execute(masterAccounts)

        currentAccountManager.logout()

        pushSubscriber.updateSubscription(params, false)

        // Rescheduling happens only while this flag is on.
        if (flagsRepository.resolve(FeatureFlags2.makeSubscriptionsGreatAgain)) {
            pushSubscriptionScheduler.schedule()
        }
        eventReporter.reportLogout(null)
        Unit
    }
}
