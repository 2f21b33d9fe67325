/*
 * Reports the account currently marked as current, turning any throw during the lookup into a
 * failed Result.
 */
package unnamed

import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.account.MasterAccountHolder
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2

/** The current account as stored now (none is null). */
internal class GetCurrentAccountPerformer(
    private val currentAccountManager: MasterAccountHolder,
) : MethodPerformer2<AccountInfo?, ApiMethod2.GetCurrentAccountMethod> {

    override fun performMethod(method: ApiMethod2.GetCurrentAccountMethod): Result<AccountInfo?> = runCatching {
        // No current account yields a successful null, not a failure.
        currentAccountManager.findCurrentAccount()?.accountInfo
    }
}
