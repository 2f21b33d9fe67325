/*
 * Logs accounts out by removing their records from a legacy store and the current database,
 * cancelling push subscriptions and reporting a logout event. Logout by uid resolves the account
 * first and reuses logoutAccount, while logout by client token works on the token directly.
 */
package unnamed

class AccountLogoutHandler(private val databaseHelper: DatabaseHelper,
                           private val legacyDatabaseHelper: LegacyDatabaseHelper,
                           private val eventReporter: EventReporter,
                           private val pushSubscriptionScheduler: PushSubscriptionScheduler,
                           private val accountsRetriever: AccountsRetrieverHolder) {

    fun logoutAccount(masterAccount: MasterAccount) {
        val uid = masterAccount.uid
        legacyDatabaseHelper.removeByRefreshToken(masterAccount.refreshToken)
        databaseHelper.deleteByUid(uid)
        pushSubscriptionScheduler.unsubscribe(masterAccount)
        eventReporter.reportLogout(uid)
    }

    fun logoutByUid(uid: Uid) {
        val account = accountsRetriever.retrieve().findByUid(uid)
        // An unknown uid is ignored silently.
        if (account != null)
            logoutAccount(account)
    }

    fun logoutByClientToken(clientTokenValue: String) {
        legacyDatabaseHelper.removeByClientToken(clientTokenValue)
        // Must run before deleteByClientToken, because the match reads client tokens from
        // databaseHelper and would find nothing once those rows are gone.
        val matchedAccount = findAccountByClientToken(clientTokenValue)
        databaseHelper.deleteByClientToken(clientTokenValue)
        matchedAccount?.let { pushSubscriptionScheduler.unsubscribe(it) }
        // No uid is available on this path, so the event is reported with null.
        eventReporter.reportLogout(null)
    }

    fun findAccountByClientToken(clientTokenValue: String): MasterAccount? {
        for (account in accountsRetriever.retrieve().masterAccounts) {
            // Scans every account with one database read each, and the first match wins.
            if (databaseHelper.getClientToken(account.uid) == clientTokenValue) return account
        }
        return null
    }

}
