package com.yandex.passport.internal.ui.challenge

import androidx.lifecycle.viewModelScope
import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.ui.common.web.WebViewCallbacks
import com.yandex.passport.internal.usecase.GetChallengeUseCase.State as ChallengeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import unnamed.childScope

internal abstract class ChallengeModel(
    val callerUid: PassportUid,
    viewModel: ChallengeViewModel,
    private val challengeHelper: ChallengeHelper,
    private val isChallengeNeeded: Boolean = true,
) {

    /**
     * A child of the view model's scope, so cancel() stops only this model's work, and clearing
     * the view model stops it too.
     */
    private val scope = childScope(viewModel.viewModelScope)

    // Replays the last event to new collectors
    val events = MutableSharedFlow<ChallengeViewModel.ChallengeEvent>(replay = 1)

    fun start() = scope.launch {
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.DEBUG, null, "Model started")
        }
        checkIfChallengeRequired()
    }

    /**
     * Ask user to go through the challenge in web. Sends `ChallengeEvent.Web` to [events]
     */
    private suspend fun showWebView(challengeState: ChallengeState.Needed) {
        events.emit(
            challengeHelper.startWebChallenge(getCurrentUid() ?: error("internal error"), challengeState)?.also {
                listenForResult(it)
            }
                ?.let { ChallengeViewModel.ChallengeEvent.Web(data = it) }
                ?: getFalseResult()
        )
    }

    /**
     * Checks web-view result. Sends `Loading` and `Result` to [events]
     */
    private suspend fun listenForResult(callbacks: WebViewCallbacks<Boolean>) {
        // Runs as a child of the calling coroutine, so this returns at once and the Web event is
        // emitted while the result is awaited.
        CoroutineScope(coroutineContext).launch {
            val result = if (callbacks.resultFlow.await()) {
                events.emit(ChallengeViewModel.ChallengeEvent.Loading)
                checkAgainAndPerformChallengedAction()
            } else getFalseResult()
            events.emit(result)
        }
    }

    /**
     * Returns `Result` to be sent to [events]
     */
    private suspend fun checkAgainAndPerformChallengedAction() =
        when (getCurrentUid()?.let { challengeHelper.checkChallengeState(it) }) {
            // Only a Passed state after the web challenge runs the action.
            ChallengeState.Passed -> {
                performChallengedAction()
            }
            // Any other state, or a missing uid, clears the stored challenge and yields false.
            ChallengeState.Denied,
            is ChallengeState.Needed,
            null,
            -> {
                getCurrentUid()?.let { challengeHelper.clearChallenge(it) }
                getFalseResult()
            }
        }

    /**
     * Check what to do: ask challenge or perform the challenged action
     */
    private suspend fun checkIfChallengeRequired() {
        events.emit(ChallengeViewModel.ChallengeEvent.Loading)

        // With no current uid, or no challenge needed, the state counts as Passed, so the action is
        // performed directly.
        val state = getCurrentUid()?.takeIf { isChallengeNeeded }?.let { challengeHelper.checkChallengeState(it) }
            ?: ChallengeState.Passed
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.DEBUG, null, "ChallengeState = $state")
        }
        when (state) {
            // Denied yields false without performing the action.
            ChallengeState.Denied -> {
                events.emit(getFalseResult())
            }
            is ChallengeState.Needed -> {
                showWebView(state)
            }
            ChallengeState.Passed -> events.emit(performChallengedAction())
        }
    }

    abstract fun getCurrentUid(): PassportUid?
    abstract suspend fun performChallengedAction(): ChallengeViewModel.ChallengeEvent.Result

    fun cancel() = scope.cancel()

    /**
     * Result with `false`
     */
    fun getFalseResult() = ChallengeViewModel.ChallengeEvent.Result(result = false)

    /**
     * Result with `true`
     */
    fun getTrueResult() = ChallengeViewModel.ChallengeEvent.Result(result = true)
}
