/*
 * Makes the account with the given uid the current one, after checking that it exists in a fresh
 * snapshot, and then reports it to analytics. An unknown uid gives a failed Result holding
 * AccountNotFoundException before anything is changed.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.account.MasterAccountHolder
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import usecase.UseCase

class SetCurrentAccountUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val accountsRetriever: ImmediateAccountProvider,
    private val currentAccountManager: MasterAccountHolder,
    private val eventReporter: AuthAnalyticsReporter2,
) : UseCase<PassportUid, Unit>(coroutineDispatchers.default) {

    override suspend fun run(params: PassportUid): Result<Unit> {
        return runCatching {
            val masterAccountSnapshot = accountsRetriever.getAccounts()
            val account = masterAccountSnapshot.findAccount(params) ?: throw AccountNotFoundException(params)
            // Only the uid is stored; the found account object goes only to the analytics report.
            currentAccountManager.setUid(params)
            eventReporter.reportAuthAccount(account)
        }
    }
}
