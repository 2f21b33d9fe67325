package com.yandex.passport.internal.ui.domik.lite

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.interaction.DomikLoginInteraction2
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.identifier.IdentifierViewModel

/**
 * Runs the identifier flow of IdentifierViewModel with every dependency passed through unchanged.
 * Only the lite-registration branch is overridden.
 */
internal class LiteRegistrationViewModel(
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
) : IdentifierViewModel(
    loginController,
    domikLoginHelper,
    eventReporter,
    clientChooser,
    flagRepository,
    appLocaleInfo,
    analyticsHelper,
    properties,
    statefulReporter,
    domikRouter,
    regRouter,
    authRouter
) {
    /**
     * Registers the lite account of a track (DomikRequester.registerByTrack); the wizard finishes
     * with it, a failure shows on the screen.
     */
    private val registerLiteInteraction = registerInteraction(
        DomikLoginInteraction2(
            domikLoginHelper,
            { track, domikResult -> domikRouter.finishLiteAuth(track, domikResult, false) },
            { _, exception -> events.postValue(errors.exceptionToErrorCode(exception)) }
        )
    )

    /**
     * Entered when the base flow decides the login can be lite-registered. The DomikTrack becomes
     * a LiteTrack with the registration flag set (a LiteTrack keeps no extras). The result is
     * handed to registerLiteInteraction.
     */
    override fun onCanLiteRegister(authTrack: DomikTrack) {
        registerLiteInteraction.login(
            LiteTrack.fromAuthTrack(authTrack).withRegistration(true)
        )
    }
}
