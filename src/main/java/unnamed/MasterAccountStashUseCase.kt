/*
 * Reports the given uid, then updates the stash of the matching master account, on the dispatcher
 * from io().
 */
package unnamed

class MasterAccountStashUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetrieverHolder,
    private val stashUpdater: StashUpdater,
    private val reporter: StashReporter
) : UseCase2<Uid, Unit>(coroutineDispatchers.io()) {

    override suspend fun execute(params: Uid?) {
        // The report is sent before the lookup, so it goes out even when no account matches; a
        // missing account skips the update without any error.
        reporter.report(params)
        findAccount(params)
            ?.let { stashUpdater.update(it) }
    }

    private fun findAccount(uid: Uid?): MasterAccount? {
        return accountsRetriever.retrieveAccounts().findAccount(uid)
    }
}
