/*
 * Given a uid, finds the matching master account among the currently known accounts and sets its
 * stash upgrade status to NOT_NEEDED. Any thrown error becomes a failed Result.
 */
package unnamed

import com.yandex.passport.api.UpgradeStatus
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.upgrader.StashUpdater
import usecase.UseCase

internal class StashUpdateUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val stashUpdater: StashUpdater,
    private val accountsRetriever: ImmediateAccountProvider
) : UseCase<PassportUid, Unit>(coroutineDispatchers.io) {

    fun PassportUid.masterAccount(): MasterAccount? =
        accountsRetriever.getAccounts()
            .findByUid(this)

    override suspend fun run(params: PassportUid): Result<Unit> = runCatching {
        // An unknown uid is not an error: the block exits early and yields a successful Unit.
        val account = params.masterAccount() ?: return@runCatching

        stashUpdater.setUpgradeStatus(account, UpgradeStatus.NOT_NEEDED)
    }
}
