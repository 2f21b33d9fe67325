/*
 * Turns each LoginAction into a new LoginState and logs the transition. Most actions put up a
 * loading screen whose cancellability depends on the action, while show actions install the screen
 * they carry. Reset switches to the idle screen, and OnResult only stores the login result. Every
 * new state passes through logState, which returns it unchanged.
 */
package com.yandex.passport.internal.ui.login.model

import app.log.LogLevel
import unnamed.PassportLogger
import app.mvi.Reducer
import com.yandex.passport.api.DisplayMode
import com.yandex.passport.internal.ui.login.model.LoginAction.AccountSelected
import com.yandex.passport.internal.ui.login.model.LoginAction.ChallengeFinished
import com.yandex.passport.internal.ui.login.model.LoginAction.ChallengeRequired
import com.yandex.passport.internal.ui.login.model.LoginAction.ChildSelected
import com.yandex.passport.internal.ui.login.model.LoginAction.ClientTokenRequired
import com.yandex.passport.internal.ui.login.model.LoginAction.DeleteAccount
import com.yandex.passport.internal.ui.login.model.LoginAction.Fallback
import com.yandex.passport.internal.ui.login.model.LoginAction.FinishRegistration
import com.yandex.passport.internal.ui.login.model.LoginAction.Initialize
import com.yandex.passport.internal.ui.login.model.LoginAction.LoadAccounts
import com.yandex.passport.internal.ui.login.model.LoginAction.OnResult
import com.yandex.passport.internal.ui.login.model.LoginAction.ProcessEvent
import com.yandex.passport.internal.ui.login.model.LoginAction.ProcessFallbackResult
import com.yandex.passport.internal.ui.login.model.LoginAction.Reset
import com.yandex.passport.internal.ui.login.model.LoginAction.Route
import com.yandex.passport.internal.ui.login.model.LoginAction.SetCurrentAccount
import com.yandex.passport.internal.ui.login.model.LoginAction.ShowChallenge
import com.yandex.passport.internal.ui.login.model.LoginAction.ShowNewAccount
import com.yandex.passport.internal.ui.login.model.LoginAction.ShowRoundabout
import com.yandex.passport.internal.ui.login.model.LoginAction.ShowSloth
import com.yandex.passport.internal.ui.login.model.LoginAction.SortAccounts
import com.yandex.passport.internal.ui.login.model.LoginAction.StartSloth
import com.yandex.passport.internal.ui.login.model.LoginAction.VerifyResult

/**
 * Holds no fields, so the result depends only on the state and action passed in.
 */
internal class LoginReducer :
    Reducer<LoginState, LoginAction> {

    /**
     * Builds the loading screen; it is fullscreen only when the state's properties request
     * DisplayMode.FULLSCREEN, so missing properties or visual properties give false.
     */
    fun buildUiState(
        state: LoginState,
        canCancel: Boolean
    ): LoginScreen.Loading {
        // Reads the state passed in, so for LoadAccounts the flag reflects the loginProperties
        // held before the action, not the ones the action brings.
        val isFullscreen =
            state.loginProperties?.visualProperties?.displayMode == DisplayMode.FULLSCREEN
        return LoginScreen.Loading(canCancel, isFullscreen)
    }

    override fun reduce(state: LoginState, action: LoginAction): LoginState {
        // The when has no else branch, so each new LoginAction type needs a case here before the
        // code compiles. ChallengeFinished with result true becomes PASSED, and with false becomes
        // DENIED.
        val newState = when (action) {
            is LoadAccounts -> state.copy(
                uiState = buildUiState(state, canCancel = true),
                loginProperties = action.loginProperties,
            )
            is AccountSelected,
            is ChildSelected,
            is ClientTokenRequired,
            is SortAccounts,
            is ShowNewAccount,
            is FinishRegistration,
            is VerifyResult,
            is StartSloth,
            is ProcessFallbackResult -> state.copy(
                uiState = buildUiState(state, canCancel = true)
            )
            is DeleteAccount,
            is ProcessEvent,
            is SetCurrentAccount -> state.copy(
                uiState = buildUiState(state, canCancel = false)
            )
            is ChallengeFinished -> state.copy(
                uiState = buildUiState(state, canCancel = false),
                challengeState = if (action.result) ChallengeStatus.PASSED else ChallengeStatus.DENIED
            )
            is ChallengeRequired -> state.copy(
                uiState = buildUiState(state, canCancel = false),
                challengeState = ChallengeStatus.REQUIRED
            )
            is Route -> state.copy(
                uiState = buildUiState(state, canCancel = true),
                loginParameters = action.loginParameters
            )
            // Reset drops the loading screen for Idle but keeps the result, properties, parameters
            // and challenge status.
            Reset -> state.copy(
                uiState = LoginScreen.Idle
            )
            // Initialize leaves the state as it is, returning the same instance.
            Initialize -> state
            is ShowRoundabout -> state.copy(uiState = action.roundabout)
            is ShowSloth -> state.copy(uiState = action.sloth)
            is Fallback -> state.copy(uiState = action.fallback)
            is ShowChallenge -> state.copy(uiState = action.challenge)
            is OnResult -> state.copy(result = action.loginResult)
        }
        return logState(newState, state, action)
    }

    fun logState(newState: LoginState, originalState: LoginState, action: LoginAction): LoginState {
        // The check skips building the message strings when logging is off.
        if (PassportLogger.isEnabled()) {
            PassportLogger.log(
                LogLevel.DEBUG,
                message = """
                REDUCE:
                    originalState: ${loginStateToString(originalState)}
                    action: ${loginActionName(action)}
                    newState: ${loginStateToString(newState)}
            """.trimIndent()
            )
        }
        // Logging never alters the state; the reducer's result is returned as is.
        return newState
    }
}
