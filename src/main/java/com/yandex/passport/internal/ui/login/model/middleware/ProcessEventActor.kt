/*
 * Turns each ProcessEvent action, read together with the latest login state, into the next action.
 * Cancel ends the flow with a Cancelled result. Dismiss returns to account choice, and Retry
 * reopens the fallback login screen. A finished event is passed on as a Success result for
 * verification. When the state holds no login parameters, the builders fall back to reloading
 * accounts or to Reset.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginEvent
import com.yandex.passport.internal.ui.login.model.LoginResult
import com.yandex.passport.internal.ui.login.model.LoginScreen
import com.yandex.passport.internal.ui.login.model.LoginState
import flows.mapWithState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import app.mvi.Actor

internal class ProcessEventActor() : Actor<LoginAction, LoginState> {
    override fun apply(
        actions: Flow<LoginAction>,
        state: Flow<LoginState>,
    ): Flow<LoginAction> {
        return actions
            .filterIsInstance<LoginAction.ProcessEvent>()
            .mapWithState(state) { event, state ->
                return@mapWithState when (val loginEvent = event.event) {
                    // Cancel is the one event that ends the flow here without further checks.
                    LoginEvent.Cancel -> LoginAction.OnResult(LoginResult.Cancelled)
                    LoginEvent.Dismiss -> buildAccountListState(state)
                    // Retry needs loaded login parameters; without them it falls back to Reset.
                    LoginEvent.Retry -> buildLoginState(state)
                    is LoginEvent.FinishWithResult -> LoginAction.VerifyResult(
                        LoginResult.Success(
                            loginEvent.account,
                            null,
                            loginEvent.loginResult.loginAction,
                            additionalActionResponse = loginEvent.loginResult.additionalActionResponse
                        )
                    )
                }
            }
    }

    /**
     * The fallback screen gets empty frozen experiments and canGoBack false. Account selection,
     * change permission and relogin flag are copied from the stored parameters.
     */
    private fun buildLoginState(state: LoginState): LoginAction {
        val parameters = state.loginParameters
        return if (parameters != null) {
            LoginAction.Fallback(
                LoginScreen.Fallback(
                    properties = parameters.loginProperties,
                    frozenExperiments = FrozenExperiments(emptyMap(), false, false),
                    canGoBack = false,
                    selectedAccount = parameters.selectedAccount,
                    isAccountChangeAllowed = parameters.isAccountChangeAllowed,
                    isRelogin = parameters.isRelogin,
                )
            )
        } else {
            LoginAction.Reset
        }
    }

    /**
     * Tries options in this order: a non-empty account list shows the roundabout, and an empty
     * list opens the new-account screen. Missing parameters with known properties reload accounts,
     * and otherwise the result is Reset.
     */
    private fun buildAccountListState(state: LoginState): LoginAction {
        return state.loginParameters
            ?.accounts
            ?.let {
                // An empty list still counts as loaded, so it does not trigger a reload.
                if (it.isNotEmpty()) {
                    LoginAction.ShowRoundabout(
                        LoginScreen.Roundabout(
                            loginProperties = state.loginParameters!!.loginProperties,
                            accounts = it
                        )
                    )
                } else {
                    // No accounts to choose from: go straight to the login screen
                    LoginAction.ShowNewAccount(state.loginParameters!!.loginProperties, null, isRelogin = false)
                }
            }
            ?: state.loginProperties
                ?.let { LoginAction.LoadAccounts(it) }
            ?: LoginAction.Reset
    }
}
