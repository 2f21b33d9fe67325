package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.network.exception.InvalidTokenException
import kotlinx.coroutines.withContext

/**
 * Runs a backend request that sends an account's master token: when the backend answers that the
 * token is invalid, the token gets a tombstone of this application
 * ([MasterTokenTombstoneManager.addHostWithInvalidMasterToken]); the request's result is returned
 * as it is.
 */
class UsingMasterTokenRequestUseCase<P, R>(
    private val coroutineDispatchers: CoroutineScopes,
    private val masterTokenTombstoneManager: MasterTokenTombstoneManager,
) {

    suspend fun execute(masterToken: MasterToken, params: P, request: suspend (P) -> Result<R>): Result<R> {
        val result = request(params)
        if (result.exceptionOrNull() is InvalidTokenException) {
            withContext(coroutineDispatchers.io) {
                masterTokenTombstoneManager.addHostWithInvalidMasterToken(masterToken.value)
            }
        }
        return result
    }
}
