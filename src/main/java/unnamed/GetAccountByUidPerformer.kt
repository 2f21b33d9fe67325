/*
 * Looks up one account by uid among the device's accounts and returns its AccountInfo wrapped in a
 * Result.
 */
package unnamed

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2

/** The account of a uid; an unknown uid fails with [AccountNotFoundException]. */
internal class GetAccountByUidPerformer(
    private val accountsRetriever: ImmediateAccountProvider,
) : MethodPerformer2<AccountInfo, ApiMethod2.GetAccountByUidMethod> {

    /**
     * runCatching turns both the not-found throw and any failure of getAccounts into
     * Result.failure instead of letting them propagate to the caller.
     */
    override fun performMethod(method: ApiMethod2.GetAccountByUidMethod): Result<AccountInfo> = runCatching {
        val account = accountsRetriever.getAccounts().findByUid(method.uid) ?: throw AccountNotFoundException(method.uid)
        account.accountInfo
    }
}
