/*
 * Turns each wish from the login screen into exactly one action, reading the current state only to
 * choose between alternatives. Wishes that need login properties take them from the wish itself or
 * from state.loginParameters. When state holds no parameters, Refresh and Retry fall back to Reset
 * instead of loading.
 */
package com.yandex.passport.internal.ui.login.model

import app.mvi.WishMapper

internal class LoginReducer2 : WishMapper<LoginWish, LoginState, LoginAction> {

    override fun mapWish(wish: LoginWish, state: LoginState): LoginAction = when (wish) {
        is LoginWish.ActivityOpen -> {
            // Reopening with the same properties only re-initializes, while different properties
            // start a fresh account load.
            if (wish.loginProperties != state.loginProperties) {
                LoginAction.LoadAccounts(wish.loginProperties)
            } else {
                LoginAction.Initialize
            }
        }
        // Refresh shows the new-account flow and Retry reloads accounts, both with the properties
        // already in state.
        LoginWish.Refresh -> {
            val loginProperties = state.loginParameters?.loginProperties
            if (loginProperties != null) {
                LoginAction.ShowNewAccount(loginProperties)
            } else {
                LoginAction.Reset
            }
        }
        LoginWish.Back -> LoginAction.OnResult(LoginResult.Cancelled)
        is LoginWish.SelectAccount -> LoginAction.AccountSelected(wish.selectedAccount)
        is LoginWish.SelectChild -> LoginAction.ChildSelected(wish.selectedChild, wish.loginProperties)
        is LoginWish.DeleteAccount -> LoginAction.DeleteAccount(wish.accountToDelete)
        LoginWish.Retry -> {
            val loginProperties = state.loginParameters?.loginProperties
            if (loginProperties != null) {
                LoginAction.LoadAccounts(loginProperties)
            } else {
                LoginAction.Reset
            }
        }
        is LoginWish.OnFallbackResult -> LoginAction.ProcessFallbackResult(wish.code, wish.data)
        is LoginWish.OnChallengeResult -> {
            if (wish.result) {
                // A passed challenge is checked again with isCheckAgain set, and this throws
                // IllegalStateException if state has no loginParameters.
                val loginParameters = checkNotNull(state.loginParameters) {
                    "internal error: no loginParameters in state"
                }
                LoginAction.ChallengeRequired(loginParameters, wish.uid, isCheckAgain = true)
            } else {
                // A failed challenge does not cancel; it reports a Loading result.
                LoginAction.OnResult(LoginResult.Loading)
            }
        }
    }
}
