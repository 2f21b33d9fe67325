package com.yandex.passport.internal.core.sync

import android.accounts.Account
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import com.yandex.passport.common.Clock
import time.TimeSpan

/**
 * The Android sync of the accounts under the sync adapter's content [authority]: an account is
 * made syncable, synced automatically and periodically every [syncInterval] (the same interval as
 * the accounts' refresh).
 */
class SyncHelper(
    private val context: Context,
    private val authority: String,
    private val syncInterval: TimeSpan,
    private val clock: Clock,
) {

    fun enableSync(account: Account) {
        ContentResolver.setIsSyncable(account, authority, 1)
        ContentResolver.setSyncAutomatically(account, authority, true)
        ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, syncInterval.millis / 1000)
    }
}
