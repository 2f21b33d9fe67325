/*
 * Reads the device's accounts and keeps only the master accounts that the login properties' filter
 * admits. A SecurityException while reading is logged and treated as having no accounts, so the
 * call then returns an empty snapshot and an empty list instead of failing. Loaded carries the
 * full snapshot, the filtered accounts and the input properties together.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.AccountType
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.properties.LoginProperties
import usecase.AccountsLoader
import app.log.LogLevel
import app.log.Logger2

internal class LoadAccountsUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val accountsRetriever: ImmediateAccountProvider,
) : AccountsLoader<LoginProperties, LoadAccountsUseCase.Loaded>(coroutineDispatchers.cachedPool) {

    override suspend fun run(params: LoginProperties): Loaded {
        // Declared as var without initial values so that either the try block or the catch block
        // can assign both.
        var accountsSnapshot: AccountsSnapshot
        var accounts: List<MasterAccount>
        try {
            accountsSnapshot = accountsRetriever.getAccounts()
            accounts = accountsSnapshot.masterAccounts
        } catch (e: SecurityException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.ERROR, null, "SecurityException", e)
            }
            accounts = emptyList()
            accountsSnapshot = AccountsSnapshot(emptyList())
        }
        val query = params.filter
        val clientSettingsBuilder = AccountFilter.ClientSettingsBuilder()
            .from(query)
        // Social accounts are kept only when social login is enabled in the properties; these login
        // properties carry no separate social switch, so their filter's account types decide.
        clientSettingsBuilder.setType(AccountType.SOCIAL, query.includes(AccountType.SOCIAL))
        // LITE accounts are always excluded, whatever the query's filter allows.
        clientSettingsBuilder.excludeType(AccountType.LITE)
        val clientSettings = clientSettingsBuilder.build()
        // Only the list is filtered; the snapshot in the result still holds every account that was
        // read.
        val relevantAccounts = MasterAccounts(clientSettings.filter(accounts))
        return Loaded(accountsSnapshot, relevantAccounts, params)
    }

    /**
     * The properties are passed back as given, so a consumer gets the filter's input together with
     * its output.
     */
    data class Loaded(
        val accountsSnapshot: AccountsSnapshot,
        val relevantAccounts: MasterAccounts,
        val loginProperties: LoginProperties,
    )
}
