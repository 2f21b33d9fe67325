/*
 * Fetches an upgrade URL for the account named in the upgrader extras, then packs that URL with
 * the caller's context and the matching account. run reads the uid, reports the launch, requests
 * the URL, reports its outcome and maps a success into the result. The work runs on the io
 * dispatcher passed to the base executor.
 */
package unnamed

import android.content.Context

class AccountUpgradeLaunchUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getUpgradeUrlUseCase: GetUpgradeUrlUseCase,
    private val accountsRetriever: AccountsRetriever,
    private val reporter: AccountUpgradeReporter
) : ClientTokenRequestExecutor<AccountUpgradeLaunchUseCase.Params, AccountUpgradeLaunchUseCase.AccountUpgradeLaunchResult>(
    coroutineDispatchers.io
) {
    data class Params(
        val context: Context,
        val upgraderExtras: UpgraderExtras
    )
    data class AccountUpgradeLaunchResult(
        val context: Context,
        val url: CommonUrl,
        val account: MasterAccount?
    )
    override suspend fun run(
        params: Params
    ): Result<AccountUpgradeLaunchResult> {
        val uid = params.getUid()
        reporter.reportLaunchStart(uid)
        val result = getUpgradeUrlUseCase.execute(uid)
        reporter.reportUrlResult(uid, result)
        /**
         * mapCatching passes a failed URL result through unchanged and turns an exception from
         * retrieving accounts into a failure.
         */
        return result.mapCatching {
            AccountUpgradeLaunchResult(
                params.context,
                it,
                accountsRetriever.retrieve().findAccount(uid)
            )
        }
    }
    fun Params.getUid(): Uid {
        return upgraderExtras.uid
    }
}
