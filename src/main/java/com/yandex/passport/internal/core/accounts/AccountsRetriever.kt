package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.database.AccountsDatabase

/**
 * Reads the accounts of this device from the accounts table (rows that are not readable accounts
 * are left out).
 */
internal class AccountsRetriever(private val accountsDatabase: AccountsDatabase) {
    fun retrieve(): AccountsSnapshot =
        AccountsSnapshot(accountsDatabase.getAllAccounts().mapNotNull { it.toMasterAccount() })
}
