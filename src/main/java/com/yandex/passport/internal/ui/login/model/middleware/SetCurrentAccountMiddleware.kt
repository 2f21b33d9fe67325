/*
 * Handles SetCurrentAccount login actions by making the success result's master account current,
 * by its uid, inside the flow's map step, so each action waits on the use case. Success passes the
 * same success result on to verification; other action types are filtered out.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import app.mvi.Middleware
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginResult
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class SetCurrentAccountMiddleware(
    private val setCurrentAccountUseCase: SetCurrentAccountUseCase
) : Middleware<LoginAction> {

    override fun apply(actions: Flow<LoginAction>): Flow<LoginAction> {
        return actions.filterIsInstance<LoginAction.SetCurrentAccount>()
            .map { action ->
                val result = setCurrentAccount(action.successResult.masterAccount)
                if (result.isSuccess) {
                    LoginAction.VerifyResult(action.successResult)
                } else {
                    // The !! relies on exceptionOrNull being non-null whenever isSuccess is false,
                    // which holds for Kotlin's Result.
                    LoginAction.OnResult(LoginResult.Exception(result.exceptionOrNull()!!))
                }
            }
    }

    /**
     * Any failure of the use case ends the flow with its exception.
     */
    private suspend fun setCurrentAccount(masterAccount: MasterAccount): Result<Unit> =
        setCurrentAccountUseCase.execute(masterAccount.uid)
}
