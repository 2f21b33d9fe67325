/*
 * Switches the current account only after the current account, if there is one, passes a
 * challenge. It blocks the calling thread until both suspending steps finish and returns any
 * failure as a Result.
 */
package unnamed

import kotlinx.coroutines.runBlocking

class SetCurrentAccountPerformer(
    private val challengeUseCase: ChallengeUseCase,
    private val currentAccountManager: CurrentAccountProvider,
    private val setCurrentAccountUseCase: SetCurrentAccountUseCase
) : MethodCaller<Unit, ApiCall.SetCurrentAccountCall> {

    private suspend fun checkChallenge(): Result<Unit> {
        // With no current account there is nothing to challenge, so the check succeeds.
        val uid = currentAccountManager.currentUid ?: return Result.success(Unit)
        return try {
            val outcome = challengeUseCase.execute(uid).getOrThrow()
            if (outcome !is ChallengeUseCase.Outcome.Passed) throw ChallengeRequiredException2()
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override fun call(method: ApiCall.SetCurrentAccountCall): Result<Unit> =
        runBlocking {
            runCatching {
                checkChallenge().getOrThrow()
                setCurrentAccountUseCase.execute(method.uid).getOrThrow()
            }
        }
}
