package com.yandex.passport.internal.core.accounts

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import com.yandex.passport.internal.AccountCredentials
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

    /**
     * The accounts table's rows as the system store keeps their copies (AccountsBackuper writes them):
     * the master token as the account's password, the other columns as its user data.
     */
    fun getAccountRows(): List<AccountCredentials> = getAccounts().map { account ->
        AccountCredentials(
            name = account.name,
            masterTokenValue = accountManager.getPassword(account),
            uid = accountManager.getUserData(account, KEY_UID),
            userInfoBody = accountManager.getUserData(account, KEY_USER_INFO_BODY),
            userInfoMeta = accountManager.getUserData(account, KEY_USER_INFO_META),
            stashBody = accountManager.getUserData(account, KEY_STASH_BODY),
            legacyAccountType = accountManager.getUserData(account, KEY_LEGACY_ACCOUNT_TYPE),
            legacyAffinity = accountManager.getUserData(account, KEY_LEGACY_AFFINITY),
            legacyExtraDataBody = accountManager.getUserData(account, KEY_LEGACY_EXTRA_DATA_BODY),
        )
    }

    /** Keeps a copy of the row as a new system account; false when the system store refuses it. */
    fun addAccount(row: AccountCredentials): Boolean {
        val userData = Bundle()
        for ((key, value) in row.toUserData()) {
            if (value != null) userData.putString(key, value)
        }
        return accountManager.addAccountExplicitly(Account(row.name, PassportPackage.getPackageName()), row.masterTokenValue, userData)
    }

    /** Writes the row's values over the copy of the system account of its name (a null value removes the key). */
    fun updateAccount(row: AccountCredentials) {
        val account = Account(row.name, PassportPackage.getPackageName())
        accountManager.setPassword(account, row.masterTokenValue)
        for ((key, value) in row.toUserData()) {
            accountManager.setUserData(account, key, value)
        }
    }

    fun removeAccount(name: String): Boolean =
        accountManager.removeAccountExplicitly(Account(name, PassportPackage.getPackageName()))

    private fun AccountCredentials.toUserData(): List<Pair<String, String?>> = listOf(
        KEY_UID to uid,
        KEY_USER_INFO_BODY to userInfoBody,
        KEY_USER_INFO_META to userInfoMeta,
        KEY_STASH_BODY to stashBody,
        KEY_LEGACY_ACCOUNT_TYPE to legacyAccountType,
        KEY_LEGACY_AFFINITY to legacyAffinity,
        KEY_LEGACY_EXTRA_DATA_BODY to legacyExtraDataBody,
    )

    private companion object {
        const val KEY_UID = "uid"
        const val KEY_USER_INFO_BODY = "user_info_body"
        const val KEY_USER_INFO_META = "user_info_meta"
        const val KEY_STASH_BODY = "stash_body"
        const val KEY_LEGACY_ACCOUNT_TYPE = "legacy_account_type"
        const val KEY_LEGACY_AFFINITY = "legacy_affinity"
        const val KEY_LEGACY_EXTRA_DATA_BODY = "legacy_extra_data_body"
    }
}
