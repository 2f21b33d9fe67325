/*
 * Signs the user in through a cookie-based interaction and turns its outcome into screen state. On
 * success it posts a busy flag, records the success with the stateful reporter and passes the
 * account to the router; on failure it posts the error to the events stream and reports it as a UI
 * error.
 */
package com.yandex.passport.internal.ui.domik.extaction

import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.analytics.AuthSuccessFlag
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.interaction.AuthByCookieInteraction
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

internal class ExternalActionViewModel(
    loginController: LoginController,
    eventReporter: AuthAnalyticsReporter2,
    domikRouter: DomikRouter2,
    statefulReporter: DomikStatefulReporter,
) : BaseDomikViewModel() {
    /**
     * Built once during construction, passing the base class's errors object into the interaction.
     */
    val interaction: AuthByCookieInteraction<DomikTrack> = registerInteraction(
        AuthByCookieInteraction(
            loginController,
            errors,
            { track: DomikTrack, masterAccount: MasterAccount ->
                hasActiveInteractions.postValue(true)
                // Recorded before routing, so the success flag is reported ahead of the router
                // call.
                statefulReporter.report(AuthSuccessFlag.authSuccess)
                // The result is always built with AuthMethod.PASSWORD and null as its second
                // argument, whatever the track holds.
                domikRouter.finishAuthByCookie(
                    track,
                    DomikResult.create(masterAccount, null, AuthMethod.PASSWORD)
                )
            },
            onFailure = { error: EventError ->
                events.postValue(error)
                eventReporter.reportUiError(error)
            }
        )
    )
}
