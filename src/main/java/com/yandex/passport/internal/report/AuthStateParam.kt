/*
 * Maps a challenge state to a state param; for example, Needed with url u gives "needed:u".
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.usecase.GetChallengeUseCase

internal class AuthStateParam(state: GetChallengeUseCase.State) : ReportParam {
    override val name: String = "state"
    /**
     * As an expression with no else branch, this when must cover every state.
     */
    override val value: String = when (state) {
        GetChallengeUseCase.State.Passed -> "passed"
        is GetChallengeUseCase.State.Needed -> "needed:" + state.url
        GetChallengeUseCase.State.Denied -> "denied"
    }
}
