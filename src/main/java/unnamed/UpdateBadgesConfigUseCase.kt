/*
 * On the io dispatcher, refreshes the stored badges specification for the given environment unless
 * storage reports it is up to date. If the request fails, the exception goes to reportCancel and
 * nothing is saved. If it succeeds, the raw body is saved and reportRetry is called.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.Environment
import usecase.UseCase

internal class UpdateBadgesConfigUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val badgesStorage: BadgesStorage,
    private val request: GetBadgesSpecificationRequest,
    private val badgesReporter: BadgesReporter
) : UseCase<Environment, Unit>(coroutineDispatchers.io) {

    override suspend fun run(params: Environment): Result<Unit> = runCatching {
        if (badgesStorage.isUpToDate()) {
            return@runCatching
        }
        val result = request.execute(GetBadgesSpecificationRequest.Params(params))
        val ex = result.exceptionOrNull()
        // A failed request is reported but not rethrown, so run still returns a successful Result.
        // Only exceptions thrown by the storage or reporter calls become a failure.
        if (ex != null) {
            badgesReporter.reportCancel(ex)
        } else {
            val successResult: ResultWithRawBody = result.getOrThrow()
            badgesStorage.save(successResult.rawResult)
            badgesReporter.reportRetry()
        }
    }
}
