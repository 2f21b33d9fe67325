/*
 * An IdentifierViewModel variant that forwards every dependency unchanged to its parent and
 * overrides two of its hooks. When a captcha is required, it navigates straight to the captcha
 * screen with the track and captcha URL. An auth error is only published to authErrorLiveData.
 */
package unnamed

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.domik.a
import com.yandex.passport.internal.ui.domik.e

/**
 * Identifier view model that opens the captcha screen when captcha is required.
 */
internal class DomikCaptchaHandler(
    domikLoginHelper: DomikLoginHelper,
    eventReporter: EventReporter,
    clientChooser: BackendClientChooser,
    flagRepository: FlagRepository,
    contextUtils: ContextUtils3,
    analyticsHelper: AnalyticsHelper,
    properties: Properties,
    statefulReporter: DomikStatefulReporter,
    domikRouter: DomikRouter2,
    regRouter: RegRouter,
    authRouter: DomikRouter3,
    authByCookieUseCase: AuthByCookieUseCase,
    requestSmsAuthUseCase: RequestSmsUseCase<a>,
    requestSmsRegUseCase: RequestSmsUseCase<e>,
    startAuthorizationUseCase: StartAuthorizationUseCase
) : IdentifierViewModel(
    domikLoginHelper,
    eventReporter,
    clientChooser,
    flagRepository,
    contextUtils,
    analyticsHelper,
    properties,
    statefulReporter,
    domikRouter,
    regRouter,
    authRouter,
    authByCookieUseCase,
    requestSmsAuthUseCase,
    requestSmsRegUseCase,
    startAuthorizationUseCase
) {

    override fun onCaptchaRequired(authTrack: a, captchaUrl: String, captchaRequested: Boolean) {
        getStatefulReporter().C(IdentifierEvent.captchaRequired)
        // captchaRequested is not consulted, so the screen opens on every challenge, whether
        // repeated or not.
        authRouter.showCaptchaScreen(authTrack, captchaUrl)
    }

    override fun showAuthError(authTrack: a, errorCode: AuthError) {
        // Nothing is reported to eventReporter here; the error code only reaches observers of the
        // live data.
        authErrorLiveData.setValue(errorCode)
    }
}
