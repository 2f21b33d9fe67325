/*
 * Registers a lite account through one DomikLoginInteraction2 owned by the base view model. On
 * success it reports RegistrationSuccessEvent.regSuccess, then hands the track and result to
 * LiteRegNavigator.finishDomik. On failure it turns the exception into an error code and posts it
 * to events. The two public methods differ only in whether a password is added to the track.
 */
package com.yandex.passport.internal.ui.domik.litereg.choosepassword

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.RegistrationSuccessEvent
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.interaction.DomikLoginInteraction2
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegNavigator

internal class ChoosePasswordViewModel(
    domikLoginHelper: DomikRequester,
    liteRegRouter: LiteRegNavigator,
    statefulReporter: DomikStatefulReporter,
) : BaseDomikViewModel() {

    val registrationInteraction = registerInteraction(
        DomikLoginInteraction2(
            domikLoginHelper,
            { track, domikResult ->
                statefulReporter.reportRegistrationEvent(RegistrationSuccessEvent.regSuccess)
                // The navigator closes the flow only after the success event has been reported.
                liteRegRouter.finishDomik(track, domikResult)
            },
            { track, e ->
                events.postValue(errors.exceptionToErrorCode(e))
            }
        )
    )

    fun submitPassword(currentTrack: LiteTrack, password: String) {
        // The request uses the track returned by withPassword rather than currentTrack itself.
        registrationInteraction.login(currentTrack.withPassword(password))
    }

    fun register(currentTrack: LiteTrack) {
        // This is the skip path, so it sends the track without any password.
        registrationInteraction.login(currentTrack)
    }
}
