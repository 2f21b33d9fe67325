/*
 * Tells whether the master token of the account with a given uid is still valid. It looks the
 * account up in the current account list and passes the token's value to
 * MasterTokenTombstoneManager. The work runs inside runBlocking, so the caller's thread waits
 * until the lookup and check finish.
 */
package unnamed

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.api.exception.MasterTokenMissingException
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlinx.coroutines.runBlocking

internal class IsMasterTokenValidPerformer(
    private val accountsRetriever: ImmediateAccountProvider,
    private val masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : MethodPerformer2<Boolean, ApiMethod2.IsMasterTokenValidMethod> {
    override fun performMethod(method: ApiMethod2.IsMasterTokenValidMethod): Result<Boolean> {
        val uid = method.uid
        return runBlocking {
            val account = accountsRetriever.getAccounts().findByUid(uid)

            // A missing account or a token without a value is thrown out of performMethod rather
            // than wrapped in a failed Result; only a completed check yields Result.success.
            if (account == null) {
                throw AccountNotFoundException(uid)
            } else {
                val type = account.masterToken.value
                if (type != null) {
                    Result.success(masterTokenTombstoneManager.isMasterTokenValid(type))
                } else {
                    throw MasterTokenMissingException(uid)
                }
            }
        }
    }
}
