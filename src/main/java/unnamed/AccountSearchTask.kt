/*
 * Looks up the master account for a uid as a use case given the io dispatcher, reporting errors as
 * a failed Result rather than throwing.
 */
package unnamed

class AccountSearchTask(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever
) : BaseUseCase<Uid, MasterAccount>(coroutineDispatchers.io) {

    override suspend fun invoke(params: Uid): Result<MasterAccount> {
        // Only retrieval errors are logged; a missing account becomes UnknownAccountException
        // afterwards, without a log entry.
        return runCatching { accountsRetriever.getAccountsBlocking().getByUid(params) }
            .onFailure { error ->
                if (AppLogger.isEnabled()) {
                    AppLogger.log(LogLevel.ERROR, null, "Error searching master account for uid: $params", error)
                }
            }
            .mapCatching { account ->
                account ?: throw UnknownAccountException(params)
            }
    }
}
