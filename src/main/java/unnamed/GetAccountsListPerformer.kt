/*
 * Lists the device's master accounts that pass the caller's filter, as AccountInfo, inside a
 * Result.
 */
package unnamed

import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2

/** The accounts of this device that pass the caller's filter. */
internal class GetAccountsListPerformer(
    private val accountsRetriever: ImmediateAccountProvider,
) : MethodPerformer2<List<AccountInfo>, ApiMethod2.GetAccountsListMethod> {

    override fun performMethod(method: ApiMethod2.GetAccountsListMethod): Result<List<AccountInfo>> = runCatching {
        // When no account passes the filter, the result is a successful empty list, not a failure;
        // an exception from getAccounts or the filter becomes Result.failure.
        method.filter.filter(accountsRetriever.getAccounts().masterAccounts).map { it.accountInfo }
    }
}
