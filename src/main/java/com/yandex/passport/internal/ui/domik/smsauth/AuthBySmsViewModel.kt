/*
 * Starts a login for an AuthTrack whose phone is already confirmed. onTrackReady reports
 * phoneIsConfirmed, then starts the registered DomikLoginInteraction. On success, onSuccessAuth
 * reports authSuccessBySms and passes the track and result to the router's finishAuthResult.
 * Failures are posted to errorEvent, and isInteractive is always true.
 */
package com.yandex.passport.internal.ui.domik.smsauth

import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.SmsSource
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.interaction.DomikLoginInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.common.BaseTrackFragment

internal class AuthBySmsViewModel(
    clientChooser: PassportEnvironmentClients,
    domikLoginHelper: DomikRequester,
    private val domikRouter: DomikRouter2,
    appLocaleInfo: AppLocaleInfo,
    private val statefulReporter: DomikStatefulReporter,
) : BaseTrackFragment<AuthTrack>(clientChooser, appLocaleInfo) {

    private val loginInteraction = registerInteraction(
        DomikLoginInteraction(
            domikLoginHelper,
            errors,
            ::onSuccessAuth,
        ) { e -> errorEvent.postValue(e) }
    )

    override fun onTrackReady(track: AuthTrack) {
        // The event is reported before the login starts, so it is logged even when the login then
        // fails.
        statefulReporter.report(SmsSource.phoneIsConfirmed)
        loginInteraction.startLogin(track)
    }

    override val isInteractive: Boolean get() = true

    /**
     * The success report comes before the router call, so it is logged before the auth result is
     * handed over.
     */
    private fun onSuccessAuth(authTrack: AuthTrack, domikResult: DomikResult) {
        statefulReporter.report(SmsSource.authSuccessBySms)
        domikRouter.finishAuthResult(authTrack, domikResult)
    }
}
