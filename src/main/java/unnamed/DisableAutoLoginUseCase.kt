package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.storage.PreferenceStorage
import usecase.UseCase

/**
 * Turns automatic sign-in off for each of the accounts (after a logout the user chose to leave them)
 * and marks that the accounts have been marked, even for an empty list.
 */
internal class DisableAutoLoginUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val preferenceStorage: PreferenceStorage,
) : UseCase<List<MasterAccount>, Unit>(coroutineDispatchers.io) {

    override suspend fun run(params: List<MasterAccount>): Result<Unit> = runCatching {
        for (account in params) {
            preferenceStorage[account.uid].isAutoLoginDisabled = true
        }
        preferenceStorage.isAutoLoginMarked = true
    }
}
