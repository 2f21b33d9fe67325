/*
 * Drives a challenge-gated action for a uid and publishes each stage as a ModelState on a
 * replaying shared flow. start() emits Empty and then picks a path. Without a uid, or when
 * challenges are disabled, the action runs directly. A completed challenge yields a failed result.
 * A required challenge opens web auth and emits a Web state, while a child coroutine waits for the
 * boolean outcome. A true outcome re-checks the challenge and runs the action only if it is no
 * longer required. All work runs in a scope derived from the view model's scope, which cancel()
 * stops.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import unnamed.ChallengeStateHolder.ChallengeState

abstract class ChallengeModel(
    val callerUid: Uid,
    viewModel: UidModelHolder,
    private val challengeHelper: ChallengeHelper,
    private val isChallengeNeed: Boolean = true
) {
    private val scope = viewModel.viewModelScope.createScope()
    /**
     * replay = 1 lets a collector that subscribes late still receive the most recent state, such
     * as a Web state emitted before the UI started collecting.
     */
    val challengeStateFlow = MutableSharedFlow<UidModelHolder.ModelState>(replay = 1)

    // Uid whose challenge state is checked
    abstract val currentUid: Uid?
    abstract suspend fun performChallengedAction(): UidModelHolder.ModelState.Result

    fun start() = scope.launch {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "Model started")
        }
        checkIfChallengeRequired()
    }

    /**
     * Runs after successful web auth. Only a NotRequired re-check performs the action; Completed,
     * Required or a null uid resets the challenge and fails.
     */
    private suspend fun checkAgainAndPerformChallengedAction(): UidModelHolder.ModelState.Result {
        val challengedUid = currentUid
        return when (challengedUid?.let { challengeHelper.checkChallenge(it) }) {
            is ChallengeState.NotRequired -> performChallengedAction()
            is ChallengeState.Completed, is ChallengeState.Required, null -> {
                currentUid?.let { challengeHelper.reset(it) }
                createFailedState()
            }
        }
    }

    private suspend fun checkIfChallengeRequired() {
        // Empty is emitted first so collectors clear any previous result while the check is in
        // progress.
        challengeStateFlow.emit(UidModelHolder.ModelState.Empty)
        val challengeState = currentUid?.let { challengingUid ->
            if (isChallengeNeed) {
                challengeHelper.checkChallenge(challengingUid)
            } else {
                ChallengeState.NotRequired
            }
        } ?: ChallengeState.NotRequired
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "ChallengeState = $challengeState")
        }
        when (challengeState) {
            is ChallengeState.Completed -> challengeStateFlow.emit(createFailedState())
            is ChallengeState.NotRequired -> challengeStateFlow.emit(performChallengedAction())
            is ChallengeState.Required -> showWebView(challengeState)
        }
    }

    protected suspend fun listenForResult(webAuthController: WebAuthController<Boolean>) {
        // Launching in the caller's context makes this a child of the model's scope, so cancel()
        // stops it, and showWebView can emit the Web state without waiting for the auth result.
        CoroutineScope(coroutineContext).launch {
            val authResult = webAuthController.getResultFlow().awaitValue()
            val result = when (authResult) {
                true -> {
                    challengeStateFlow.emit(UidModelHolder.ModelState.Empty)
                    checkAgainAndPerformChallengedAction()
                }
                false -> {
                    createFailedState()
                }
            }
            challengeStateFlow.emit(result)
        }
    }

    private suspend fun showWebView(challengeState: ChallengeState.Required) {
        // The Required branch is reached only when currentUid was non-null, so this throws only if
        // the uid became null in between.
        val uid = currentUid ?: error("internal error")
        // A null controller from requestWebAuth falls through to a failed result instead of a Web
        // state.
        val newState = challengeHelper.requestWebAuth(uid, challengeState)?.let { webAuthController ->
            listenForResult(webAuthController)
            UidModelHolder.ModelState.Web(webAuthController)
        } ?: createFailedState()
        challengeStateFlow.emit(newState)
    }
    fun createFailedState() = UidModelHolder.ModelState.Result(false)
    fun createSuccessState() = UidModelHolder.ModelState.Result(true)

    fun cancel() {
        scope.cancel()
    }
}
