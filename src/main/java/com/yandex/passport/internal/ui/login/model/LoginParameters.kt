/*
 * Immutable bundle of login properties, account items, child accounts grouped by string key, the
 * preselected account and relogin and account-change flags.
 */
package com.yandex.passport.internal.ui.login.model

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.properties.LoginProperties

internal data class LoginParameters(
    val loginProperties: LoginProperties,
    val accounts: List<AccountItem>,
    val childInfoAccount: Map<String, List<AccountItem.ChildAccount>>,
    val selectedAccount: MasterAccount?,
    val isRelogin: Boolean,
    val isAccountChangeAllowed: Boolean
)
