/*
 * Looks up the account named in a GetAccountByNameMethod among the accounts from an
 * ImmediateAccountProvider and returns its AccountInfo as a Kotlin Result. The requested name and
 * the account found, or null, are logged at debug level, but only when logging is enabled. Failure
 * handling is described at the return.
 */
package unnamed

import app.log.LogLevel
import app.log.Logger2 as AppLogger
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlin.Result as KotlinResult

internal class GetAccountByNamePerformer(
    private val accountsRetriever: ImmediateAccountProvider,
) : MethodPerformer2<AccountInfo, ApiMethod2.GetAccountByNameMethod> {
    override fun performMethod(method: ApiMethod2.GetAccountByNameMethod): KotlinResult<AccountInfo> {
        val accountName = method.accountName
        // Checking isEnabled first means the message string is built only when it will be logged.
        if (AppLogger.isEnabled()) {
            AppLogger.log(LogLevel.DEBUG, null, "getAccount: accountName=$accountName")
        }

        // findByName yields null when no account has this name, and the elvis operator in the
        // return handles that case.
        val masterAccount = accountsRetriever.getAccounts()
            .findByName(accountName)
        if (AppLogger.isEnabled()) {
            AppLogger.log(LogLevel.DEBUG, null, "getAccount: masterAccount=$masterAccount")
        }

        // Only a missing account becomes a failed Result with AccountNotFoundException keyed by
        // "name"; exceptions from getAccounts are thrown, not wrapped.
        return runCatching {
            masterAccount?.accountInfo ?: throw AccountNotFoundException("name", method.accountName)
        }
    }
}
