package unnamed

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2

/**
 * The uid of the account whose normalized display login is the one asked for (only a modern account
 * has user info to compare); none fails with [AccountNotFoundException].
 */
internal class GetUidByNormalizedLoginPerformer(
    private val accountsRetriever: ImmediateAccountProvider,
) : MethodPerformer2<PassportUid, ApiMethod2.GetUidByNormalizedLoginMethod> {

    override fun performMethod(method: ApiMethod2.GetUidByNormalizedLoginMethod): Result<PassportUid> = runCatching {
        accountsRetriever.getAccounts().masterAccounts
            .firstOrNull { (it as? ModernAccount)?.userInfo?.normalizedDisplayLogin == method.normalizedLogin }
            ?.uid ?: throw AccountNotFoundException("login", method.normalizedLogin)
    }
}
