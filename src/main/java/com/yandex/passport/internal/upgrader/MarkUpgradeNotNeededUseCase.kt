/*
 * After a finished login flow, records NOT_NEEDED in the account's stash and returns the account's
 * uid and the login action as a LoginResult.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.api.UpgradeStatus
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.entities.LoginResult
import com.yandex.passport.internal.ui.domik.DomikResult
import usecase.AccountsLoader

internal class MarkUpgradeNotNeededUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val stashUpdater: StashUpdater
) : AccountsLoader<DomikResult, LoginResult>(coroutineDispatchers.default) {

    override suspend fun run(params: DomikResult): LoginResult {
        val account = params.masterAccount
        // The status is written unconditionally, without asking the backend for a completion
        // status.
        stashUpdater.setUpgradeStatus(account, UpgradeStatus.NOT_NEEDED)
        return LoginResult(
            uid = account.uid,
            loginAction = params.loginAction
        )
    }
}
