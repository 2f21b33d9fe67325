/*
 * Bridges the blocking method-performer interface to the suspending avatar use case.
 */
package unnamed

import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlinx.coroutines.runBlocking

/**
 * Performs UpdateAvatar through [UpdateAvatarUseCase]; its failures go through the error mapper.
 */
internal class UpdateAvatarPerformer(
    private val updateAvatarUseCase: UpdateAvatarUseCase,
    private val performerErrorMapper: ErrorMapper2,
) : MethodPerformer2<Unit, ApiMethod2.UpdateAvatarMethod> {

    /**
     * runBlocking holds the calling thread until the use case finishes.
     */
    override fun performMethod(method: ApiMethod2.UpdateAvatarMethod): Result<Unit> = runBlocking {
        updateAvatarUseCase.execute(UpdateAvatarUseCase.Params(method.uid, method.uri)).recoverCatching {
            // The mapped throwable is rethrown, so a failure stays a failure but carries the
            // mapper's exception; a success passes through untouched.
            throw performerErrorMapper.mapThrowable(it)
        }
    }
}
