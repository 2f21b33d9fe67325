package com.yandex.passport.internal.core.sync

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import com.yandex.passport.internal.core.accounts.AccountSynchronizer

/**
 * The system's periodic sync of the accounts (SyncHelper enables it on each system account under the
 * content authority the adapter declares): each sync brings that account up to date with the backend
 * when its user info is stale.
 */
internal class SyncAdapter(
    context: Context,
    private val accountSynchronizer: AccountSynchronizer,
) : AbstractThreadedSyncAdapter(context, true) {

    override fun onPerformSync(
        account: Account,
        extras: Bundle?,
        authority: String?,
        provider: ContentProviderClient?,
        syncResult: SyncResult,
    ) {
        // A failed sync is counted for the system's sync manager, which retries it later.
        val changed = runCatching { accountSynchronizer.synchronizeAccount(account, skipCheck = false) }
            .getOrElse { syncResult.stats.numIoExceptions++; false }
        if (changed) {
            syncResult.stats.numUpdates++
        }
    }
}
