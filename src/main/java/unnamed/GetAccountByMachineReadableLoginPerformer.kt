package unnamed

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2

/**
 * The account whose machine-readable login (the user info's normalized display login; only a modern
 * account has user info to compare) is the one asked for; none fails with [AccountNotFoundException].
 */
internal class GetAccountByMachineReadableLoginPerformer(
    private val accountsRetriever: ImmediateAccountProvider,
) : MethodPerformer2<AccountInfo, ApiMethod2.GetAccountByMachineReadableLoginMethod> {

    override fun performMethod(method: ApiMethod2.GetAccountByMachineReadableLoginMethod): Result<AccountInfo> = runCatching {
        accountsRetriever.getAccounts().masterAccounts
            .firstOrNull { (it as? ModernAccount)?.userInfo?.normalizedDisplayLogin == method.machineReadableLogin }
            ?.accountInfo ?: throw AccountNotFoundException("login", method.machineReadableLogin)
    }
}
