/*
 * Handles the name step of lite registration. It checks the entered names, reports the input, and
 * hands an updated track to the navigator together with the login interaction; when the user
 * skips, it logs in directly instead. Login success reports regSuccess and finishes the flow, and
 * failures are posted to events as mapped errors.
 */
package com.yandex.passport.internal.ui.domik.litereg.username

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.UsernameRegistrationEvent
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.interaction.DomikLoginInteraction2
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegNavigator

internal class LiteRegUsernameViewModel(
    domikLoginHelper: DomikRequester,
    private val liteRegRouter: LiteRegNavigator,
    private val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    private val loginInteraction = registerInteraction(
        DomikLoginInteraction2(
            domikLoginHelper = domikLoginHelper,
            onSuccess = { track, domikResult ->
                statefulReporter.reportEvent(UsernameRegistrationEvent.regSuccess)
                liteRegRouter.finishDomik(track, domikResult)
            },
            onError = { _, e -> events.postValue(errorMapper.toEventError(e)) }
        )
    )

    fun loginWithTrack(track: LiteTrack) {
        loginInteraction.login(track)
    }

    fun submitUsername(track: LiteTrack, firstName: String, lastName: String) {
        // Only emptiness is checked, so a name made of spaces passes. The first name is checked
        // first, so when both are empty only first_name.empty is posted, and nothing is reported
        // or navigated.
        if (firstName.isEmpty()) {
            events.postValue(EventError("first_name.empty"))
            return
        } else if (lastName.isEmpty()) {
            events.postValue(EventError("last_name.empty"))
            return
        }

        statefulReporter.reportEvent(UsernameRegistrationEvent.usernameInput)
        // The navigator receives the track returned by withNames with the entered names, not the
        // incoming track.
        liteRegRouter.continueRegistration(track.withNames(firstName, lastName), loginInteraction)
    }
}
