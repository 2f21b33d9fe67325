/*
 * View model for the social-registration phone step, holding one SMS request interaction built
 * with the base view model's errors and two callbacks. The first receives the track and a
 * confirmation result; it reports that an SMS was sent and opens the SMS screen. The second
 * receives only the track; it reports the phone as confirmed and moves on to the registration
 * step.
 */
package com.yandex.passport.internal.ui.domik.social.phone

import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.RegPhoneSource
import com.yandex.passport.internal.interaction.SmsRequestInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.social.SocialFragmentFactory
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack

internal class SocialRegPhoneViewModel(
    clientChooser: PassportEnvironmentClients,
    appLocaleInfo: AppLocaleInfo,
    private val socialRegRouter: SocialFragmentFactory,
    private val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    val smsInteraction = registerInteraction(SmsRequestInteraction(clientChooser, appLocaleInfo, errors, { track: SocialRegTrack, result: PhoneConfirmationResult ->
        statefulReporter.report(RegPhoneSource.smsSent)
        // The confirmation result is passed to the SMS screen together with the track.
        socialRegRouter.showSms(track, result)
    }, { track: SocialRegTrack ->
        statefulReporter.report(RegPhoneSource.phoneConfirmed)
        socialRegRouter.showRegistrationStep(track, false)
    }))
}
