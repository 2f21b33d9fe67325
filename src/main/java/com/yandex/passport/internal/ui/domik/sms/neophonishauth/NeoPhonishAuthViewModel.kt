/*
 * Runs the neophonish auth as soon as the RegTrack is ready. onTrackReady hands the track and its
 * phone to the registered AuthInteraction, which uses the DomikRequester and the shared errors. On
 * success, the success event is reported and the router finishes registration with the track and
 * result. When the interaction signals that auth is required, onAuthRequired is called.
 */
package com.yandex.passport.internal.ui.domik.sms.neophonishauth

import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.NeoPhonishAuthEvent
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.interaction.AuthInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.common.BaseTrackFragment

internal class NeoPhonishAuthViewModel(
    domikLoginHelper: DomikRequester,
    clientChooser: PassportEnvironmentClients,
    domikRouter: DomikRouter2,
    appLocaleInfo: AppLocaleInfo,
    statefulReporter: DomikStatefulReporter,
) : BaseTrackFragment<RegTrack>(clientChooser, appLocaleInfo) {

    private val authInteraction: AuthInteraction = registerInteraction(
        AuthInteraction(
            domikLoginHelper,
            errors,
            { regTrack, domikResult ->
                statefulReporter.report(NeoPhonishAuthEvent.successNeoPhonishAuth)
                // The report comes before routing, so the success event is logged even if
                // finishing registration fails afterwards.
                domikRouter.finishRegistration(regTrack, domikResult)
            }
        ) { onAuthRequired(it) }
    )

    override fun onTrackReady(track: RegTrack) {
        // The !! throws NullPointerException if requirePhone returns null, so a track without a
        // phone stops here.
        authInteraction.auth(track, track.requirePhone()!!)
    }
}
