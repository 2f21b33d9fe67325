/*
 * Turns each LoadAccounts action into a SortAccounts action that carries login parameters built
 * from the loaded accounts. The use case result supplies the accounts, a snapshot and the login
 * properties. The snapshot and properties select a preset account from the uid or login hint. Each
 * relevant account becomes a list item, and child lists are gathered per non-child account name.
 * The hints also decide whether the user may switch to another account.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import android.text.TextUtils
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.login.model.AccountItem
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginParameters
import com.yandex.passport.internal.usecase.ChildrenAccountsUseCase
import com.yandex.passport.internal.usecase.LoadAccountsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import app.mvi.Middleware

internal class LoadAccountsMiddleware(
    private val loadAccountsUseCase: LoadAccountsUseCase,
    private val getChildrenInfoUseCase: ChildrenAccountsUseCase,
) : Middleware<LoginAction> {
    override fun apply(
        actions: Flow<LoginAction>,
    ): Flow<LoginAction> {
        // All other actions are dropped. Because map handles values in order, a second
        // LoadAccounts is only processed after the first one's suspend work finishes.
        return actions
            .filterIsInstance<LoginAction.LoadAccounts>()
            .map { action ->
                LoginAction.SortAccounts(loadLoginParameters(action))
            }
    }

    private suspend fun loadLoginParameters(
        action: LoginAction.LoadAccounts,
    ): LoginParameters {
        // From here on, the properties returned by the use case are used, not
        // action.loginProperties.
        val loadAccountsResult = loadAccountsUseCase(action.loginProperties)

        val selectedAccount: MasterAccount? =
            findSelectedAccount(
                loadAccountsResult.accountsSnapshot,
                loadAccountsResult.loginProperties
            )

        val items = mutableListOf<AccountItem>()
        val childrenMap = mutableMapOf<String, List<AccountItem.ChildAccount>>()

        // Children are fetched one account at a time, and only for accounts that are not children.
        // A failed lookup adds no entry, and accounts that share a name keep the last result.
        for (account in loadAccountsResult.relevantAccounts) {
            items.add(AccountItem.CommonAccount(account))
            if (!account.isChild) {
                getChildrenInfoUseCase
                    .execute(ChildrenAccountsUseCase.Params(account.account.name, loadAccountsResult.loginProperties.filter))
                    .onSuccess { children ->
                        childrenMap[account.account.name] = children
                    }
            }
        }

        // isRelogin is always true on this path.
        return LoginParameters(
            loginProperties = loadAccountsResult.loginProperties,
            accounts = items,
            childInfoAccount = childrenMap,
            selectedAccount = selectedAccount,
            isAccountChangeAllowed = !loadAccountsResult.loginProperties.hasAccountHint(selectedAccount),
            isRelogin = true
        )
    }

    /**
     * The uid hint wins over the login hint. A uid with no matching account gives null, and the
     * login hint is not tried.
     */
    private fun findSelectedAccount(
        accountsSnapshot: AccountsSnapshot, loginProperties: LoginProperties,
    ): MasterAccount? {
        return when {
            loginProperties.uid != null -> loginProperties.uid?.let(accountsSnapshot::findByUid)
            loginProperties.login != null -> loginProperties.login?.let(accountsSnapshot::findByLogin)
            else -> null
        }
    }

    /**
     * True when a uid is set and matched an account, or when login is non-empty even if no account
     * matched. Example: uid set but not found and login null gives false, so account change stays
     * allowed.
     */
    private fun LoginProperties.hasAccountHint(selectedAccount: MasterAccount?): Boolean {
        return uid != null && selectedAccount != null ||
                !TextUtils.isEmpty(login)
    }
}
