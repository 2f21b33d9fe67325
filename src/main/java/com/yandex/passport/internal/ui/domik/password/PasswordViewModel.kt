/*
 * Adapts the identifier view model for the password screen by overriding two of its callbacks. A
 * captcha demand is reported as an outcome and then routed to the captcha screen through
 * authRouter. A password error does not navigate anywhere: it is only posted to errorCodeEvent for
 * observers. keyboardVisibility starts empty and carries keyboard state on the main thread.
 */
package com.yandex.passport.internal.ui.domik.password

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.analytics.AuthOutcome
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.identifier.IdentifierViewModel
import com.yandex.passport.internal.ui.util.MainThreadLiveData

/**
 * All constructor arguments go straight to IdentifierViewModel, which owns the login flow and
 * calls these overrides.
 */
internal class PasswordViewModel(
    loginController: LoginController,
    domikLoginHelper: DomikRequester,
    eventReporter: AuthAnalyticsReporter2,
    clientChooser: PassportEnvironmentClients,
    flagRepository: FlagResolverChain,
    appLocaleInfo: AppLocaleInfo,
    analyticsHelper: AnalyticsHelper,
    properties: PassportProperties,
    statefulReporter: DomikStatefulReporter,
    domikRouter: DomikRouter2,
    regRouter: DomikRouter,
    authRouter: AuthRouter
) : IdentifierViewModel(loginController, domikLoginHelper, eventReporter, clientChooser, flagRepository, appLocaleInfo, analyticsHelper, properties, statefulReporter, domikRouter, regRouter, authRouter) {
    /** Whether the soft keyboard is shown over the screen (true) or hidden; the old design's logos follow it. */
    val keyboardVisibility: MainThreadLiveData<Boolean> = MainThreadLiveData.empty()

    /**
     * Called when the server asks for a captcha; only the track and the URL reach the router.
     */
    override fun showCaptcha(authTrack: DomikTrack, captchaUrl: String, forceCaptcha: Boolean) {
        // The outcome is recorded before navigation, so the analytics event is logged even if
        // routing changes the screen.
        statefulReporter.reportOutcome(AuthOutcome.captchaRequired)
        authRouter.showCaptcha(authTrack, captchaUrl)
    }

    override fun showPasswordWithError(
        authTrack: DomikTrack,
        errorCode: EventError
    ) {
        // postValue lets this run from a non-main thread; the screen stays in place, and authTrack
        // is not used for routing here.
        errorCodeEvent.postValue(errorCode)
    }
}
