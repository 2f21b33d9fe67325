package com.yandex.passport.internal.ui.domik.sms

import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.UsernameSmsSource
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.interaction.PhonishAuthInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.common.BaseTrackFragment

/**
 * The registration SMS step: once the code confirms the track's phone, a re-login (of a phonish
 * account) or a track whose filter takes phonish accounts signs in as phonish; any other goes on
 * to the username screen (as after a confirmed call).
 */
internal class SmsViewModel(
    domikLoginHelper: DomikRequester,
    clientChooser: PassportEnvironmentClients,
    domikRouter: DomikRouter2,
    private val regRouter: DomikRouter,
    appLocaleInfo: AppLocaleInfo,
    private val statefulReporter: DomikStatefulReporter,
) : BaseTrackFragment<RegTrack>(clientChooser, appLocaleInfo) {

    private val phonishAuthInteraction = registerInteraction(
        PhonishAuthInteraction(domikLoginHelper, errors) { regTrack, domikResult ->
            statefulReporter.reportSmsSource(UsernameSmsSource.successPhonishAuth)
            domikRouter.finishRegistrationWithMasterAccount(regTrack, domikResult)
        }
    )

    override fun onTrackReady(track: RegTrack) {
        if (track.isRelogin || track.properties.filter.includes(AccountType.PHONISH)) {
            phonishAuthInteraction.phonishAuth(track)
        } else {
            statefulReporter.reportSmsSource(UsernameSmsSource.username)
            regRouter.showUsernameScreen(track, false)
        }
    }
}
