/*
 * Logs out the account with the given uid. If the account is present, its tokens are dropped. Then
 * auto-login accounts are marked again over the current account list, the current account is
 * cleared, and analytics is told there is no signed-in account. A failure in any step ends the
 * Result as a failure and skips the steps after it.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.autologin.AutoLoginAccountSelector
import com.yandex.passport.internal.account.MasterAccountHolder
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.core.tokens.TokenCleaner
import com.yandex.passport.internal.entities.PassportUid
import usecase.UseCase

internal class LogoutUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val accountsRetriever: ImmediateAccountProvider,
    private val clientTokenDroppingInteractor: TokenCleaner,
    private val autoLoginController: AutoLoginAccountSelector,
    private val currentAccountManager: MasterAccountHolder,
    private val eventReporter: AuthAnalyticsReporter2,
) : UseCase<PassportUid, Unit>(coroutineDispatchers.default) {

    override suspend fun run(params: PassportUid): Result<Unit> {
        return runCatching {
            val snapshot = accountsRetriever.getAccounts()
            val account = snapshot.findAccount(params)
            // An unknown uid skips only the token cleanup; the remaining steps still run.
            if (account != null) {
                clientTokenDroppingInteractor.onAccountRemoved(account)
            }
            // Reuses the snapshot read at the start instead of reading the accounts again after
            // the cleanup.
            autoLoginController.markAutoLoginAccounts(snapshot.masterAccounts)
            // clear takes no uid, so it empties whatever account is current, even if that is not
            // the one passed in.
            currentAccountManager.clear()
            eventReporter.reportAuthAccount(null)
        }

    }
}
