/*
 * Describes the kinds of authentication step as a closed set of immutable values, so a when over
 * AuthStep can cover every case.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.api.Theme
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.properties.LoginProperties

sealed interface AuthStep {
    /**
     * Only loginProperties and isAccountChangeAllowed are required; by default no account is
     * preselected and isRelogin is true.
     */
    data class Login(
        val loginProperties: LoginProperties,
        val isAccountChangeAllowed: Boolean,
        val selectedAccount: MasterAccount? = null,
        val isRelogin: Boolean = true
    ) : AuthStep
    data class ChildrenChallenge(
        val url: CommonUrl,
        val uid: PassportUid,
        val theme: Theme
    ) : AuthStep
    data class AccountUpgrade(
        val url: CommonUrl,
        val uid: PassportUid,
        val theme: Theme
    ) : AuthStep
    data class UrlWithTheme(
        val url: CommonUrl,
        val theme: Theme
    ) : AuthStep
}
