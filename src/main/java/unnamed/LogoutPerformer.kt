package unnamed

import com.yandex.passport.api.exception.ChallengeRequiredException
import com.yandex.passport.common.util.runCatchingSuspend
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import com.yandex.passport.internal.usecase.GetChallengeUseCase

/**
 * Logs the account out once its session has passed the backend's challenge check: a session that
 * must pass a challenge first fails with [ChallengeRequiredException] and nothing is logged out; a
 * failed check fails the logout too.
 */
internal class LogoutPerformer(
    private val challengeUseCase: GetChallengeUseCase,
    private val logoutUseCase: LogoutUseCase,
) : MethodPerformer2<Unit, ApiMethod2.LogoutMethod> {

    override fun performMethod(method: ApiMethod2.LogoutMethod): Result<Unit> = runCatchingSuspend {
        val challenge = challengeUseCase(method.uid).getOrElse { return@runCatchingSuspend Result.failure(it) }
        if (challenge is GetChallengeUseCase.ChallengeResult.Required) {
            Result.failure(ChallengeRequiredException())
        } else {
            logoutUseCase(method.uid)
        }
    }
}
