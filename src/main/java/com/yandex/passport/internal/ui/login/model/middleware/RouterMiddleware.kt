package com.yandex.passport.internal.ui.login.model.middleware

import app.mvi.Actor
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginResult
import com.yandex.passport.internal.ui.login.model.LoginState
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * The client-token actor: each ClientTokenRequired gets the account's client token and goes on to
 * verification with it; a failure ends the flow with its exception.
 */
internal class RouterMiddleware(
    private val getClientTokenUseCase: GetClientTokenUseCase,
) : Actor<LoginAction, LoginState> {

    override fun apply(actions: Flow<LoginAction>, state: Flow<LoginState>): Flow<LoginAction> {
        return actions
            .filterIsInstance<LoginAction.ClientTokenRequired>()
            .map { action ->
                val loginResult = action.loginResult
                getClientTokenUseCase.execute(loginResult.masterAccount).fold(
                    onSuccess = { token -> LoginAction.VerifyResult(loginResult.copy(clientToken = token)) },
                    onFailure = { e -> LoginAction.OnResult(LoginResult.Exception(e)) },
                )
            }
    }
}
