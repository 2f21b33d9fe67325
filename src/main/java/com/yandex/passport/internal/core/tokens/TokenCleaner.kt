/*
 * Clears what is stored locally for a removed account or for one revoked client token: the legacy
 * and current token stores, the push subscription and an analytics report. revokeClientToken
 * depends on findAccountByClientToken reading the current store before that store's row is
 * removed.
 */
package com.yandex.passport.internal.core.tokens

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.database.ClientTokenDatabase
import com.yandex.passport.internal.push.PushSubscriptionScheduler

internal class TokenCleaner(
    private val databaseHelper: AccountDatabaseHelper,
    private val legacyDatabaseHelper: ClientTokenDatabase,
    private val eventReporter: AuthAnalyticsReporter2,
    private val pushSubscriptionScheduler: PushSubscriptionScheduler,
    private val accountsRetriever: ImmediateAccountProvider
) {

    fun onAccountRemoved(masterAccount: MasterAccount) {
        val uid = masterAccount.uid
        legacyDatabaseHelper.dropTokenByAccountName(masterAccount.lastName)
        databaseHelper.removeByUid(uid)
        pushSubscriptionScheduler.unsubscribe(masterAccount)
        eventReporter.reportUid(uid)
    }

    fun revokeClientToken(clientTokenValue: String) {
        legacyDatabaseHelper.dropTokenByValue(clientTokenValue)
        // This must run before removeByClientToken below, because the lookup reads tokens from
        // databaseHelper. Once the row is gone no account would match, and no unsubscribe would
        // happen.
        val matchedAccount = findAccountByClientToken(clientTokenValue)
        databaseHelper.removeByClientToken(clientTokenValue)
        matchedAccount?.let { account ->
            pushSubscriptionScheduler.unsubscribe(account)
        }
        eventReporter.reportUid(null)
    }

    /**
     * Scans every master account in turn and reads one stored token per uid. It returns the first
     * account whose token equals the value, or null when nothing matches or there are no accounts.
     */
    fun findAccountByClientToken(clientToken: String): MasterAccount? {
        accountsRetriever.getAccounts().masterAccounts.forEach { account ->
            val token = databaseHelper.getClientToken(account.uid)
            if (token == clientToken) return account
        }
        return null
    }
}
