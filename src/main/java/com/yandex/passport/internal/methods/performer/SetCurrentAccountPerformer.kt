/*
 * Sets the current account to the uid a method names, after checking whether the existing current
 * account needs a challenge. Each step yields a Result, so a failure at any step skips the rest.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.ChallengeRequiredException
import com.yandex.passport.common.util.runCatchingSuspend
import com.yandex.passport.internal.account.MasterAccountHolder
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.usecase.GetChallengeUseCase
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase

internal class SetCurrentAccountPerformer(
    private val challengeUseCase: GetChallengeUseCase,
    private val currentAccountManager: MasterAccountHolder,
    private val setCurrentAccountUseCase: SetCurrentAccountUseCase,
) : MethodPerformer2<Unit, ApiMethod2.SetCurrentAccountMethod> {

    /**
     * Succeeds when there is no current uid or the challenge result is not Required; a Required
     * result becomes a ChallengeRequiredException failure.
     */
    private suspend fun checkChallenge(): Result<Unit> {
        val uid = currentAccountManager.uid ?: return Result.success(Unit)
        val response: Any? = challengeUseCase.run(uid)
        return runCatching {
            // The use case may hand back the value itself, a Result wrapping it, or a failure
            when (response) {
                is GetChallengeUseCase.ChallengeResult -> response
                is Result<*> -> response.getOrThrow() as? GetChallengeUseCase.ChallengeResult
                    ?: throw ClassCastException("Can't cast $response to ${GetChallengeUseCase.ChallengeResult::class}")
                is Throwable -> throw response
                else -> {
                    // Any other non-null object has its declared exception field read by
                    // reflection and thrown; a null response throws NullPointerException inside
                    // runCatching.
                    val exceptionField = response!!.javaClass.getDeclaredField("exception")
                    exceptionField.isAccessible = true
                    throw exceptionField.get(response) as Throwable
                }
            }
        }.mapCatching { challengeResult ->
            if (challengeResult is GetChallengeUseCase.ChallengeResult.Required) throw ChallengeRequiredException()
        }
    }

    override fun performMethod(method: ApiMethod2.SetCurrentAccountMethod): Result<Unit> = runCatchingSuspend {
        // The switch runs only after a successful check; its own failure, rethrown by getOrThrow,
        // is caught by mapCatching.
        checkChallenge().mapCatching {
            setCurrentAccountUseCase(method.uid).getOrThrow()
        }
    }
}
