package unnamed

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2

/**
 * Performs CorruptMasterToken (a debugging method): the stored master token of the account is
 * replaced by one the backend does not know, so that the next request with it meets the backend's
 * answer to an invalid master token. An unknown uid fails with [AccountNotFoundException].
 */
internal class CorruptMasterTokenPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val accountsUpdater: AccountsUpdater,
) : MethodPerformer2<Unit, ApiMethod2.CorruptMasterTokenMethod> {

    override fun performMethod(method: ApiMethod2.CorruptMasterTokenMethod): Result<Unit> = runCatching {
        val account = accountsRetriever.retrieve().findByUid(method.uid) ?: throw AccountNotFoundException(method.uid)
        if (account is ModernAccount) {
            accountsUpdater.saveAccount(account.copy(masterToken = MasterToken.create(CORRUPTED_PREFIX + account.masterToken.value)))
        }
    }

    private companion object {
        const val CORRUPTED_PREFIX = "corrupted-"
    }
}
