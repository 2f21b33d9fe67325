/*
 * Maps each ChallengeRequired action to the next login action, based on the challenge state the
 * helper reports for the action's uid. Denied and Passed end the challenge with a pass flag.
 * Needed starts a web challenge and shows it as a screen, or dismisses login when no web case is
 * returned.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import app.mvi.Middleware
import com.yandex.passport.internal.ui.challenge.ChallengeHelper
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginResult
import com.yandex.passport.internal.ui.login.model.LoginScreen
import com.yandex.passport.internal.usecase.GetChallengeUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Задача middleware проверить необходимость challenge по запрашиваемому uid и, если он нужен,
 * запустить его и передать экран challenge для показа.
 */
internal class ChallengeStartMiddleware(private val challengeHelper: ChallengeHelper) : Middleware<LoginAction> {
    override fun apply(actions: Flow<LoginAction>): Flow<LoginAction> {
        // Other action types are dropped here, so each ChallengeRequired yields exactly one
        // follow-up action.
        return actions.filterIsInstance<LoginAction.ChallengeRequired>().map { action: LoginAction.ChallengeRequired ->
            when (val result = challengeHelper.checkChallengeState(action.uid)) {
                // The session is refused (or its check failed): the challenge ends unpassed.
                GetChallengeUseCase.State.Denied -> {
                    LoginAction.ChallengeFinished(action.loginParameters, false)
                }
                GetChallengeUseCase.State.Passed -> {
                    // The login parameters are passed through unchanged so the login can resume
                    // after the challenge.
                    LoginAction.ChallengeFinished(action.loginParameters, true)
                }
                is GetChallengeUseCase.State.Needed -> {
                    // Only a repeated check clears the uid's challenge through the helper before
                    // the web challenge starts.
                    if (action.isCheckAgain) {
                        challengeHelper.clearChallenge(action.uid)
                    }

                    // The labelled return makes this inner when the mapped value of the lambda.
                    return@map when (val webCase = challengeHelper.startWebChallenge(action.uid, result)) {
                        // If no web case could be started, login ends as Dismissed and no
                        // challenge screen is shown.
                        null -> {
                            LoginAction.OnResult(LoginResult.Dismissed)
                        }

                        else -> {
                            LoginAction.ShowChallenge(
                                LoginScreen.Challenge(
                                    webCase = webCase,
                                    uid = action.uid
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
