/*
 * Maps each ChallengeFinished login action to a follow-up action and drops every other action type
 * from its output, so it reacts only to finished challenges.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import app.mvi.Middleware
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class ChallengeFinishMiddleware : Middleware<LoginAction> {
    override fun apply(actions: Flow<LoginAction>): Flow<LoginAction> {
        return actions.filterIsInstance<LoginAction.ChallengeFinished>()
            .map { toChallengeFinishState(it) }
    }

    private fun toChallengeFinishState(action: LoginAction.ChallengeFinished): LoginAction {
        return when {
            // A true result resumes routing with the same login parameters, and false closes login
            // as Dismissed.
            action.result -> LoginAction.Route(action.loginParameters)
            else -> LoginAction.OnResult(LoginResult.Dismissed)
        }
    }
}
