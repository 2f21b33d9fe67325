/*
 * Disables a phonish account on the backend: run sends the account's environment and master token
 * through DisablePhonishRequest and returns a Result, while the base UseCase is given the io
 * dispatcher.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.account.MasterAccount
import usecase.UseCase

class DeletePhonishForeverUseCase internal constructor(
    coroutineDispatchers: CoroutineScopes,
    private val disablePhonishRequest: DisablePhonishRequest
) : UseCase<DeletePhonishForeverUseCase.Params, Unit>(coroutineDispatchers.io) {

    data class Params(val account: MasterAccount)

    override suspend fun run(params: Params): Result<Unit> {
        /**
         * Because requireValue is called inside runCatching, if it throws, that also becomes a
         * failed Result instead of escaping run.
         */
        return runCatching {
            // A failed request (the backend's error) fails the call as a thrown one does.
            disablePhonishRequest.execute(
                DisablePhonishRequest.Params(
                    environment = params.account.uid.environment,
                    masterToken = params.account.masterToken.requireValue()
                )
            ).getOrThrow()
        }
    }
}
