/*
 * Lists the screens the login flow can display, one at a time: idle, the account roundabout, a
 * loading indicator, a fallback login form, a web challenge for one uid, or a Sloth web flow with
 * its params and bridge.
 */
package com.yandex.passport.internal.ui.login.model

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.SlothBridge
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.ui.common.web.WebViewCallbacks

internal sealed interface LoginScreen {
    object Idle : LoginScreen

    data class Roundabout(
        val loginProperties: LoginProperties,
        val accounts: List<AccountItem>,
    ) : LoginScreen

    /**
     * showBackground defaults to false, so only callers that pass true get a background.
     */
    data class Loading(
        val canCancel: Boolean,
        val showBackground: Boolean = false,
    ) : LoginScreen

    data class Fallback(
        val properties: LoginProperties,
        val frozenExperiments: FrozenExperiments,
        val canGoBack: Boolean,
        val selectedAccount: MasterAccount?,
        val isAccountChangeAllowed: Boolean,
        val isRelogin: Boolean,
    ) : LoginScreen

    /**
     * The Boolean that webCase yields matches the result carried back by
     * LoginWish.OnChallengeResult.
     */
    data class Challenge(
        val webCase: WebViewCallbacks<Boolean>,
        val uid: PassportUid,
    ) : LoginScreen

    data class Sloth(
        val params: SlothParams,
        val interactor: SlothBridge,
    ) : LoginScreen
}
