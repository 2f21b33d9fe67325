/*
 * Opens the social registration step once a phone number has been confirmed. When the base class
 * hands over a ready SocialRegTrack, the phone-confirmed event is reported to the stateful
 * reporter, and then the router is asked for the registration step.
 */
package com.yandex.passport.internal.ui.domik.social.sms

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.PhoneSkipSource
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.domik.common.BaseTrackFragment
import com.yandex.passport.internal.ui.domik.social.SocialFragmentFactory
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack

internal class PhoneConfirmedViewModel(
    clientChooser: PassportEnvironmentClients,
    private val socialRegRouter: SocialFragmentFactory,
    appLocaleInfo: AppLocaleInfo,
    private val statefulReporter: DomikStatefulReporter
) : BaseTrackFragment<SocialRegTrack>(clientChooser, appLocaleInfo) {

    /**
     * Reporting comes before navigation, so the event is logged before the next screen is
     * requested. The same track is passed on unchanged, with the flag fixed at true.
     */
    override fun onTrackReady(track: SocialRegTrack) {
        statefulReporter.reportEvent(PhoneSkipSource.phoneConfirmed)
        socialRegRouter.showRegistrationStep(track, true)
    }
}
