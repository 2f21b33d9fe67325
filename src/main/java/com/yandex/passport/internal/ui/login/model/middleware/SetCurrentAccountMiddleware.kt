package com.yandex.passport.internal.ui.login.model.middleware

import app.mvi.Middleware
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginResult
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class SetCurrentAccountMiddleware(
    private val setCurrentAccountUseCase: SetCurrentAccountUseCase
) : Middleware<LoginAction> {

    override fun apply(actions: Flow<LoginAction>): Flow<LoginAction> {
        // Only SetCurrentAccount actions pass; every other action is dropped from this stream.
        return actions.filterIsInstance<LoginAction.SetCurrentAccount>()
            .map { action ->
                if (setCurrentAccount(action.successResult.masterAccount)) {
                    LoginAction.VerifyResult(action.successResult)
                } else {
                    LoginAction.OnResult(LoginResult.Failed)
                }
            }
    }

    /**
     * Any failure of the use case maps to false.
     */
    private suspend fun setCurrentAccount(masterAccount: MasterAccount): Boolean =
        setCurrentAccountUseCase.run(masterAccount.uid).isSuccess
}
