package unnamed

import com.yandex.passport.api.UpgradeStatus
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import com.yandex.passport.internal.report.reporters.AuthReporter
import com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase
import com.yandex.passport.internal.upgrader.UpgradeCacheMode
import com.yandex.passport.internal.upgrader.UpgradeSource
import kotlinx.coroutines.runBlocking

/**
 * Performs GetAccountUpgradeStatus: the upgrade status of an account of this device. CACHED answers
 * the status stored in the account's stash (asking the backend when none is stored); ACTUAL and
 * RELEVANCE_CHECK ask the backend (GetUpgradeStatusUseCase, which stores what it gets). The outcome
 * is reported with the request type.
 */
internal class GetAccountUpgradeStatusPerformer(
    private val accountsRetriever: ImmediateAccountProvider,
    private val getUpgradeStatusUseCase: GetUpgradeStatusUseCase,
    private val reporter: AuthReporter,
) : MethodPerformer2<UpgradeStatus, ApiMethod2.GetAccountUpgradeStatusMethod> {

    override fun performMethod(method: ApiMethod2.GetAccountUpgradeStatusMethod): Result<UpgradeStatus> {
        val uid = method.uid
        val result = runCatching {
            val account = accountsRetriever.getAccounts().findByUid(uid) ?: throw AccountNotFoundException(uid)
            when (method.requestType) {
                UpgradeCacheMode.CACHED -> account.upgradeStatus ?: requestStatus(uid, UpgradeSource.REGULAR)
                UpgradeCacheMode.ACTUAL -> requestStatus(uid, UpgradeSource.REQUEST)
                UpgradeCacheMode.RELEVANCE_CHECK -> requestStatus(uid, UpgradeSource.RELEVANCE)
            }
        }
        reporter.reportTypeResult(uid, method.requestType, result)
        return result
    }

    private fun requestStatus(uid: com.yandex.passport.internal.entities.PassportUid, source: UpgradeSource): UpgradeStatus =
        runBlocking { getUpgradeStatusUseCase(GetUpgradeStatusUseCase.Params(uid, source)) }.getOrThrow()
}
