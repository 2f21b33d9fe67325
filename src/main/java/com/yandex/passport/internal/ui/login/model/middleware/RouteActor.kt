/*
 * Picks the first login step for each Route action, pairing it with LoginState through
 * combineWith. route checks three cases in a fixed order: a challenge for the current account,
 * then the roundabout list of accounts, then the new-account screen. The MasterAccountHolder is
 * consulted only in the first case.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.yandex.passport.internal.account.MasterAccountHolder
import com.yandex.passport.internal.ui.login.model.ChallengeStatus
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginParameters
import com.yandex.passport.internal.ui.login.model.LoginScreen
import com.yandex.passport.internal.ui.login.model.LoginState
import flows.combineWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import app.mvi.Actor

internal class RouteActor(
    private val currentAccountManager: MasterAccountHolder,
) : Actor<LoginAction, LoginState> {

    override fun apply(actions: Flow<LoginAction>, state: Flow<LoginState>): Flow<LoginAction> {
        return actions
            .filterIsInstance<LoginAction.Route>()
            .combineWith(state) { action, state -> route(action, state) }
    }

    private fun route(action: LoginAction.Route, state: LoginState): LoginAction {
        val loginParameters = action.loginParameters
        val loginProperties = loginParameters.loginProperties
        val accounts = loginParameters.accounts
        return when {
            // The challenge takes priority. It applies only when accounts exist, the status is
            // neither PASSED nor NOT_NEEDED, and the holder reports an account.
            accounts.isNotEmpty() && state.challengeState.isChallengeNeeded() && currentAccountManager.hasAccount() -> {
                val uid = currentAccountManager.uid
                // Even when hasAccount() is true, the uid is checked again; a null uid yields
                // Reset rather than a challenge.
                if (uid != null) {
                    LoginAction.ChallengeRequired(action.loginParameters, uid)
                } else {
                    LoginAction.Reset
                }
            }
            // This case is reached with accounts only when no challenge is due. For example, a
            // non-empty account list with no selectedAccount and no bindPhoneProperties gives the
            // roundabout screen.
            accounts.isNotEmpty() && !loginParameters.needsUi() -> {
                LoginAction.ShowRoundabout(
                    LoginScreen.Roundabout(
                        loginProperties = loginProperties,
                        accounts = accounts,
                    )
                )
            }
            else -> {
                LoginAction.ShowNewAccount(
                    loginProperties,
                    selectedAccount = loginParameters.selectedAccount,
                    isAccountChangeAllowed = loginParameters.isAccountChangeAllowed,
                    isRelogin = loginParameters.isRelogin,
                )
            }
        }
    }

    /**
     * UNKNOWN counts as needed, so routing asks for a challenge before the status is settled.
     */
    private fun ChallengeStatus.isChallengeNeeded() = when (this) {
        ChallengeStatus.UNKNOWN, ChallengeStatus.REQUIRED, ChallengeStatus.DENIED -> true
        ChallengeStatus.PASSED, ChallengeStatus.NOT_NEEDED -> false
    }

    /**
     * Either a preselected account or phone-binding properties sends a caller with existing
     * accounts past the roundabout to the new-account branch.
     */
    private fun LoginParameters.needsUi(): Boolean {
        return selectedAccount != null ||
                loginProperties.bindPhoneProperties != null
    }
}
