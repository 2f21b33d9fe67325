package unnamed

class StashUpdateUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val stashUpdater: StashUpdater,
    private val accountsRetriever: AccountsRetriever
) : UseCase<LoginResult.LoggedIn, Unit>(coroutineDispatchers.io) {

    /**
     * Accounts are retrieved afresh on every lookup.
     */
    fun Uid2.masterAccount(): MasterAccount? =
        accountsRetriever.retrieveAccounts()
            .masterAccountOf(Uid.from(this))

    override suspend fun execute(args: LoginResult.LoggedIn) {
        // If no master account matches the uid, the stash is left untouched.
        val account = args.uid.masterAccount() ?: return

        stashUpdater.update(account, RequirementState.NOT_NEEDED)
    }
}
