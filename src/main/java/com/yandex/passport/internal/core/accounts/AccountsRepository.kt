package com.yandex.passport.internal.core.accounts

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.PassportPackage
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.storage.PreferenceStorage

/**
 * The system account store of the application (PassportCoreModule.provideAccountManagerHelper builds
 * it over the AccountManager of the application context): the accounts of this application's account
 * type that the system keeps.
 */
class AccountsRepository internal constructor(
    private val accountManager: AccountManager,
    private val masterTokenEncrypter: MasterTokenEncrypter,
    private val context: Context,
    private val eventReporter: AuthAnalyticsReporter2,
    private val preferenceStorage: PreferenceStorage,
    private val clock: Clock,
) {
    /** The accounts of this application's account type (the one ModernAccount gives its accounts) kept in the system account store. */
    fun getAccounts(): Array<Account> = accountManager.getAccountsByType(PassportPackage.getPackageName())
}
