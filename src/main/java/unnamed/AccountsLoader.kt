/*
 * Retrieves every account through AccountsRetriever and narrows the master accounts to those
 * relevant for a login. It returns the snapshot, the filtered accounts and the unchanged
 * LoginProperties together in Loaded. The io dispatcher from CoroutineDispatchers is handed to the
 * ClientTokenRequestExecutor base.
 */
package unnamed

class AccountsLoader(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever
) : ClientTokenRequestExecutor<LoginProperties, AccountsLoader.Loaded>(coroutineDispatchers.io()) {

    data class Loaded(
        val accountsSnapshot: AccountsSnapshot,
        val relevantAccounts: RelevantAccounts,
        val loginProperties: LoginProperties
    )

    override suspend fun run(params: LoginProperties): Loaded {
        val (accountsSnapshot, masterAccounts) = try {
            val snapshot = accountsRetriever.retrieveAccounts()
            snapshot to snapshot.masterAccounts
        } catch (ex: SecurityException) {
            if (AppLogger.isEnabled()) {
                AppLogger.log(LogLevel.ERROR, null, "SecurityException", ex)
            }
            // A SecurityException while retrieving is logged and becomes an empty snapshot and an
            // empty list, so loading goes on with no accounts instead of failing.
            AccountsSnapshot(emptyList()) to emptyList<MasterAccount>()
        }
        /**
         * A filter that includes PHONISH is used as given. Any other filter is copied, with SOCIAL
         * included only when the social config is enabled and LITE always excluded.
         */
        val accountFilter = if (params.filter.includes(AccountType.PHONISH)) {
            if (AppLogger.isEnabled()) {
                AppLogger.log(LogLevel.DEBUG, null, "Going to filter only phonish accounts")
            }
            AccountFilter.from(params.filter)
        } else {
            AccountFilter.Builder().copyFrom(params.filter).apply {
                setIncluded(AccountType.SOCIAL, params.socialConfig().isEnabled())
                exclude(AccountType.LITE)
            }.build()
        }

        val relevantAccounts = RelevantAccounts(accountFilter.filter(masterAccounts))

        return Loaded(accountsSnapshot, relevantAccounts, params)
    }
}
