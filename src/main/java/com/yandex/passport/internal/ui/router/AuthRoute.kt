/*
 * Each AuthRoute value names one authentication path and carries what that path needs. Being
 * sealed, a `when` over routes can be checked for exhaustiveness, and every route holds
 * LoginProperties.
 */
package com.yandex.passport.internal.ui.router

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties

internal sealed interface AuthRoute {

    data class MailGimap(
        val loginProperties: LoginProperties,
        val selectedAccount: MasterAccount?
    ) : AuthRoute

    data class Login(
        val loginProperties: LoginProperties
    ) : AuthRoute

    data class AuthInWebView(
        val loginProperties: LoginProperties,
    ) : AuthRoute

    /**
     * Only this route also carries the full account list, a relogin flag and frozen experiments
     * beside the optional preselected account.
     */
    data class DomikLegacy(
        val loginProperties: LoginProperties,
        val masterAccounts: MasterAccounts,
        val selectedAccount: MasterAccount?,
        val isRelogin: Boolean,
        val frozenExperiments: FrozenExperiments,
    ) : AuthRoute
}
