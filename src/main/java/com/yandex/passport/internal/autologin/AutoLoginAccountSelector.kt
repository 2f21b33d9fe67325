/*
 * Picks an account to log in automatically. selectAutoLoginAccount branches on the selection mode
 * and skips any account whose per-uid preference flag disables auto-login. It tries each remaining
 * candidate by fetching a token from the network and returns the first that succeeds, or null.
 * markAutoLoginAccounts sets that disable flag for the given accounts and records store-wide that
 * marking was done.
 */
package com.yandex.passport.internal.autologin

import android.annotation.SuppressLint
import com.yandex.passport.api.AccountSelectionMode
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.tokens.TokenProvider
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.storage.PreferenceStorage
import app.log.LogLevel
import app.log.Logger2

class AutoLoginAccountSelector(
        val clientTokenGettingInteractor: TokenProvider,
        val preferenceStorage: PreferenceStorage,
        val properties: PassportProperties
) {

    fun markAutoLoginAccounts(accounts: List<MasterAccount>) {
        for (account in accounts) {
            // Every passed account is disabled, not enabled, for auto-login; the store-wide flag
            // is set even when the list is empty.
            preferenceStorage[account.uid].isAutoLoginDisabled = true
        }
        preferenceStorage.isAutoLoginMarked = true
    }

    fun isAutoLoginDisabled(account: MasterAccount): Boolean {
        return preferenceStorage[account.uid].isAutoLoginDisabled
    }

    @SuppressLint("CheckResult")
    fun tryAutoLogin(account: MasterAccount): Boolean {
        return try {
            // If there are no credentials for the account's environment, the method returns false
            // without a network call. Any exception from the fetch is logged and also yields
            // false. The fetched token is discarded, because only success matters here.
            val credentials = properties.getCredentials(account.uid.environment)
                    ?: return false
            clientTokenGettingInteractor.fetchTokenFromNetwork(account, credentials, properties, null)
            true
        } catch (e: Exception) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.ERROR, null, "Error get auth token", e)
            }
            false
        }
    }

    fun sortByAutoLoginPriority(accounts: List<MasterAccount>): List<MasterAccount> {
        // Lite accounts are dropped, so the ONE_OR_MORE mode never tries them.
        val sortedAccounts = accounts.filter {
            !it.isLite
        }
        val comparator = Comparator<MasterAccount> { o1, o2 ->
            // A lower value means a higher auto-login priority
            fun priority(masterAccount: MasterAccount) = when {
                // For example, a primaryAliasType 1 account outside a secondary environment sorts
                // ahead of any other valid account.
                masterAccount.primaryAliasType == 1 && !masterAccount.uid.environment.isSecondary -> 0
                masterAccount.isAccountValid -> 1
                masterAccount.isLoggedIn -> 2
                masterAccount.primaryAliasType == 1 && masterAccount.uid.environment.isSecondary -> 3
                else -> 4
            }
            priority(o1).compareTo(priority(o2))
        }
        // sortedWith is stable, so accounts in the same tier keep their input order. For example,
        // [valid A, non-secondary alias-type-1 B] becomes [B, A].
        return sortedAccounts.sortedWith(comparator)
    }

    fun selectAutoLoginAccount(
            accountSelectionMode: AccountSelectionMode,
            accounts: List<MasterAccount>
    ): MasterAccount? {
        return when (accountSelectionMode) {
            AccountSelectionMode.EXACTLY_ONE_ACCOUNT -> {
                // With zero accounts, or with two or more, the result is null and no login is
                // attempted.
                when (accounts.size) {
                    1 -> {
                        val account = accounts[0]
                        if (!isAutoLoginDisabled(account)) {
                            if (tryAutoLogin(account)) return account
                        }
                        null
                    }
                    else -> null
                }
            }
            AccountSelectionMode.ONE_OR_MORE_ACCOUNT -> {
                val sortedAccounts = sortByAutoLoginPriority(accounts)
                // partition keeps the sorted order within each group, and authenticated accounts
                // are tried first. An authenticated tier-2 account is therefore tried before an
                // unauthenticated tier-0 one.
                val (authenticatedAccounts, otherAccounts) = sortedAccounts.partition { it.isAuthenticated }
                val accountsPriority = authenticatedAccounts + otherAccounts
                for (account in accountsPriority) {
                    if (!isAutoLoginDisabled(account)) {
                        if (tryAutoLogin(account))
                            return account
                    }
                }
                null
            }
            else -> error("Unknown PassportAutoLoginMode")
        }
    }
}
