/*
 * Turns each FinishRegistration action into a follow-up action based on the latest login state.
 * apply keeps only FinishRegistration actions and passes each one, together with the state flow,
 * through mapWithState. reduce then picks either a Fallback screen or a Reset.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginScreen
import com.yandex.passport.internal.ui.login.model.LoginState
import flows.mapWithState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import app.mvi.Actor

internal class FinishRegistrationActor : Actor<LoginAction, LoginState> {

    override fun apply(actions: Flow<LoginAction>, state: Flow<LoginState>): Flow<LoginAction> {
        return actions
            .filterIsInstance<LoginAction.FinishRegistration>()
            .mapWithState(state) { action, loginState  ->
                reduce(action, loginState)
            }
    }

    private fun reduce(action: LoginAction.FinishRegistration, state: LoginState): LoginAction {
        // A Fallback screen cannot be built without login properties, so a state lacking them
        // resets the flow.
        val loginProperties = state.loginProperties ?: return LoginAction.Reset
        // The experiments are always an empty map with both flags false, not taken from the state.
        return LoginAction.Fallback(
            LoginScreen.Fallback(
                loginProperties,
                FrozenExperiments(emptyMap(), false, false),
                true,
                action.selectedAccount,
                false,
                action.isRelogin
            )
        )
    }
}
