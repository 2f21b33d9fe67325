/*
 * Drives the phone step of lite registration with two interactions. The SMS interaction reports
 * smsSent and then opens the SMS screen with the send result. Its second callback reports
 * phoneConfirmed and lets the navigator proceed, handing it the registration interaction. The
 * registration interaction reports DomikEvent.regSuccess and finishes the flow, or posts the
 * mapped error code to events. registerPhone skips the SMS step and registers with the track
 * unchanged.
 */
package com.yandex.passport.internal.ui.domik.litereg.phone

import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.analytics.DomikEvent
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.interaction.DomikLoginInteraction2
import com.yandex.passport.internal.interaction.SmsRequestInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegNavigator

internal class PhoneNumberViewModel(
    clientChooser: PassportEnvironmentClients,
    domikLoginHelper: DomikRequester,
    liteRegRouter: LiteRegNavigator,
    appLocaleInfo: AppLocaleInfo,
    statefulReporter: DomikStatefulReporter,
) : BaseDomikViewModel() {

    private val liteRegRouter = liteRegRouter
    private val statefulReporter = statefulReporter

    val phoneConfirmationInteraction = registerInteraction(
        SmsRequestInteraction<LiteTrack>(
            clientChooser,
            appLocaleInfo,
            errors,
            { track, sendSmsResult ->
                statefulReporter.reportDomikEvent(DomikEvent.smsSent)
                // sendSmsResult is passed on so the SMS screen can use it.
                liteRegRouter.showSmsScreen(track, sendSmsResult)
            },
            { track ->
                statefulReporter.reportDomikEvent(DomikEvent.phoneConfirmed)
                // registrationInteraction is declared below this one. The callback reads it when
                // it runs, so it must not run during construction.
                liteRegRouter.proceed(track, registrationInteraction)
            }
        )
    )

    val registrationInteraction = registerInteraction(
        DomikLoginInteraction2(
            domikLoginHelper,
            { track, domikResult ->
                statefulReporter.reportDomikEvent(DomikEvent.regSuccess)
                // The success callback receives the track that was registered, not necessarily the
                // fragment's current one.
                liteRegRouter.finishDomik(track, domikResult)
            },
            { track, e ->
                events.postValue(errors.exceptionToErrorCode(e))
            }
        )
    )

    fun registerPhone(currentTrack: LiteTrack) {
        // Reached from the skip menu item, so no phone number is added to the track.
        registrationInteraction.login(currentTrack)
    }
}
