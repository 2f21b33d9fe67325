/*
 * Writes upgrade state into an account's stash, with that account as the event source.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.api.UpgradeStatus
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.stash.StashKey

internal open class StashUpdater(
    private val accountsUpdater: AccountsUpdater,
    private val clock: Clock
) {

    /**
     * Stores the current time in milliseconds and SKIPPED in one update; GetUpgradeStatusUseCase
     * reads that time back as the postponement.
     */
    open fun postponeUpgrade(masterAccount: MasterAccount) {
        accountsUpdater.updateStash(
            eventSource = masterAccount,
            StashKey.UPGRADE_POSTPONED_AT to clock.currentTimeMillis().toString(),
            StashKey.UPGRADE_STATUS to UpgradeStatus.SKIPPED.ordinal.toString()
        )
    }

    /**
     * The status is kept as its ordinal in text, so reordering the UpgradeStatus constants changes
     * what the stored values mean.
     */
    open fun setUpgradeStatus(masterAccount: MasterAccount, status: UpgradeStatus) {
        accountsUpdater.updateStash(
            eventSource = masterAccount,
            StashKey.UPGRADE_STATUS to status.ordinal.toString()
        )
    }
}
