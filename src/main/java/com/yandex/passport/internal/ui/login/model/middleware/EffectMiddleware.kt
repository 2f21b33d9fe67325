package com.yandex.passport.internal.ui.login.model.middleware

import app.mvi.Actor
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginResult
import com.yandex.passport.internal.ui.login.model.LoginState
import com.yandex.passport.internal.usecase.DeleteAccountUseCase
import flows.mapWithState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * The delete-account actor: removes the account the user chose to delete, then loads the accounts
 * again (or resets when no login properties are known yet); a failure ends the flow with it.
 */
internal class EffectMiddleware(
    private val deleteAccountUseCase: DeleteAccountUseCase,
) : Actor<LoginAction, LoginState> {

    override fun apply(actions: Flow<LoginAction>, state: Flow<LoginState>): Flow<LoginAction> {
        return actions
            .filterIsInstance<LoginAction.DeleteAccount>()
            .mapWithState(state) { action, loginState ->
                deleteAccountUseCase.execute(action.accountToDelete).fold(
                    onSuccess = { loginState.loginProperties?.let { LoginAction.LoadAccounts(it) } ?: LoginAction.Reset },
                    onFailure = { e -> LoginAction.OnResult(LoginResult.Exception(e)) },
                )
            }
    }
}
