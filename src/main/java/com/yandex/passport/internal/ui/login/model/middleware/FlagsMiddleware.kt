package com.yandex.passport.internal.ui.login.model.middleware

import app.mvi.Actor
import com.yandex.passport.internal.account.MasterAccountHolder
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.network.BaseUrlProvider
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginState
import flows.mapWithState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * The verify-result actor: a successful sign-in that should become the current account (the login
 * properties ask for it) and is not yet goes to SetCurrentAccount first; otherwise it is the result.
 */
internal class FlagsMiddleware(
    private val flags: FlagResolverChain,
    private val baseUrlProvider: BaseUrlProvider,
    private val currentAccountManager: MasterAccountHolder,
) : Actor<LoginAction, LoginState> {

    override fun apply(actions: Flow<LoginAction>, state: Flow<LoginState>): Flow<LoginAction> {
        return actions
            .filterIsInstance<LoginAction.VerifyResult>()
            .mapWithState(state) { action, loginState -> verify(action, loginState) }
    }

    private fun verify(action: LoginAction.VerifyResult, state: LoginState): LoginAction {
        val result = action.loginResult
        val setAsCurrent = state.loginProperties?.setAsCurrent == true
        return if (setAsCurrent && currentAccountManager.uid != result.masterAccount.uid) {
            LoginAction.SetCurrentAccount(result)
        } else {
            LoginAction.OnResult(result)
        }
    }
}
