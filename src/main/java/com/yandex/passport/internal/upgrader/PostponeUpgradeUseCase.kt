/*
 * Handles the user declining an upgrade: it reports the cancellation for the uid, then marks the
 * local account's stash as postponed.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.report.reporters.AuthReporter
import usecase.AccountsLoader

internal class PostponeUpgradeUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val accountsRetriever: ImmediateAccountProvider,
    private val stashUpdater: StashUpdater,
    private val reporter: AuthReporter,
) : AccountsLoader<PassportUid, Unit>(coroutineDispatchers.default) {

    private fun getMasterAccount(uid: PassportUid) = accountsRetriever.getAccounts().findByUid(uid)

    override suspend fun run(params: PassportUid) {
        // The report is sent first, even when no local account matches the uid and so nothing is
        // stored.
        reporter.reportCanceled(params)
        getMasterAccount(params)?.let { stashUpdater.postponeUpgrade(it) }
    }
}
