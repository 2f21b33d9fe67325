/*
 * Drives the SMS step of lite registration. Once the phone is confirmed, the navigator is asked to
 * proceed with the shared login interaction, and a skip goes straight to login instead. Both paths
 * end in the same interaction, which reports success and closes the flow or posts a mapped error.
 */
package com.yandex.passport.internal.ui.domik.litereg.sms

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.PhoneRegistrationEvent
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.interaction.DomikLoginInteraction2
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.common.BaseTrackFragment
import com.yandex.passport.internal.ui.domik.litereg.LiteRegNavigator
import com.yandex.passport.internal.AppLocaleInfo

internal class LiteRegSmsViewModel(
    clientChooser: PassportEnvironmentClients,
    domikLoginHelper: DomikRequester,
    private val liteRegRouter: LiteRegNavigator,
    appLocaleInfo: AppLocaleInfo,
    private val statefulReporter: DomikStatefulReporter
) : BaseTrackFragment<LiteTrack>(clientChooser, appLocaleInfo) {

    /**
     * Shared by onPhoneConfirmed and submitCode. On success regSuccess is reported before
     * finishDomik, and on failure the exception is mapped to an EventError and posted to events
     * while the track is ignored.
     */
    private val loginInteraction = registerInteraction(
        DomikLoginInteraction2(
            domikLoginHelper = domikLoginHelper,
            onSuccess = { track, domikResult ->
                statefulReporter.reportEvent(PhoneRegistrationEvent.regSuccess)
                liteRegRouter.finishDomik(track, domikResult)
            },
            onError = { _, e -> events.postValue(errorMapper.toEventError(e)) }
        )
    )

    /**
     * The phoneConfirmed event is reported before the navigator takes over, so it is logged even
     * if the later login fails.
     */
    override fun onPhoneConfirmed(track: LiteTrack) {
        statefulReporter.reportEvent(PhoneRegistrationEvent.phoneConfirmed)
        liteRegRouter.proceed(track, loginInteraction)
    }

    /**
     * Skip path: logs in with the track as it is, without reporting phoneConfirmed.
     */
    fun submitCode(track: LiteTrack) {
        loginInteraction.login(track)
    }
}
