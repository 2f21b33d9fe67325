package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.helper.SsoVersionMigrator

internal open class ImmediateAccountProvider(
    private val immediateAccountsRetriever: AccountsRetriever,
    private val bootstrapHelper: SsoVersionMigrator,
) {
    /**
     * Synchronized so concurrent callers never run the migration together or read while it runs.
     */
    @Synchronized
    open fun getAccounts(): AccountsSnapshot {
        bootstrapHelper.migrateIfNeeded()
        return immediateAccountsRetriever.retrieve()
    }
}
