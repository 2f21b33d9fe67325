/*
 * Turns each SortAccounts action into a Route action. The account list is replaced by what the
 * account tree use case returns for the current accounts and the child-info account. Every other
 * action type is filtered out.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import app.mvi.Middleware
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.usecase.AccountTreeUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class SortAccountsMiddleware(private val accountSortUseCase: AccountTreeUseCase) : Middleware<LoginAction> {
    override fun apply(actions: Flow<LoginAction>): Flow<LoginAction> {
        // Only the accounts field of the copied parameters changes, so routing sees every other
        // parameter as it was.
        return actions.filterIsInstance<LoginAction.SortAccounts>().map { action ->
            LoginAction.Route(
                action.loginParameters.copy(
                    accounts = accountSortUseCase(
                        AccountTreeUseCase.Params(
                            action.loginParameters.accounts,
                            action.loginParameters.childInfoAccount
                        )
                    )
                )
            )
        }
    }
}
