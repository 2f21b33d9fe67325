/*
 * Holds the cookie-login step of TV authorization for the screen that calls loginInteraction
 * directly. A successful login sets hasActiveInteractions to true and publishes the account once
 * through masterAccountLiveData. A failure goes to events and to analytics.
 */
package com.yandex.passport.internal.ui.tv

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.interaction.AuthByCookieInteraction
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.util.SingleLiveEvent

class TvAuthViewModel(
    loginController: LoginController,
    eventReporter: AuthAnalyticsReporter2
) : BaseViewModel() {

    val loadingState = AuthErrorMapper()
    val masterAccountLiveData = SingleLiveEvent<MasterAccount>()

    /**
     * Unlike the suspicious-enter model, the track type is non-null and login analytics are tagged
     * with AnalyticsFromValue.TV_AUTH.
     */
    val loginInteraction: AuthByCookieInteraction<BaseTrack> =
        registerInteraction(AuthByCookieInteraction(loginController, loadingState,  { _, masterAccount ->
            hasActiveInteractions.value = true
            masterAccountLiveData.value = masterAccount
        }, { error ->
            events.value = error
            eventReporter.reportUiError(error)
        }, AnalyticsFromValue.TV_AUTH))
}
