package unnamed

import kotlin.Result as KotlinResult

internal class GetAccountByNamePerformer(
    private val accountsRetriever: AccountsRetriever,
) : MethodPerformer<RawUserInfo, Actions.GetAccountByNameCall> {
    override fun call(method: Actions.GetAccountByNameCall): KotlinResult<RawUserInfo> {
        val accountName = method.accountName
        if (AppLogger.isEnabled()) {
            AppLogger.log(LogLevel.DEBUG, message = "getAccount: accountName=$accountName")
        }

        val masterAccount = accountsRetriever.retrieveAccounts()
            .findAccountByName(accountName)
        if (AppLogger.isEnabled()) {
            AppLogger.log(LogLevel.DEBUG, message = "getAccount: masterAccount=$masterAccount")
        }

        // Only a missing account becomes a failed Result with UnknownAccountException keyed by
        // "name"; exceptions from retrieveAccounts are thrown, not wrapped.
        return runCatching {
            masterAccount?.session ?: throw UnknownAccountException("name", method.accountName)
        }
    }
}
