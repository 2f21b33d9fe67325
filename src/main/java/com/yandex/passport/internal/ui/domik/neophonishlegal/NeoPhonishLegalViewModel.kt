/*
 * Runs registration for the track submitted from the legal screen through RegistrationInteraction.
 * On success it records the neo-phonish registration event and then asks DomikRouter2 to finish
 * registration with the returned track and result. Failures are passed to the base class's errors.
 */
package com.yandex.passport.internal.ui.domik.neophonishlegal

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.NeoPhonishRegEvent
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.interaction.RegistrationInteraction
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

internal class NeoPhonishLegalViewModel(
    private val domikRouter: DomikRouter2,
    domikLoginHelper: DomikRequester,
    statefulReporter: DomikStatefulReporter,
) : BaseDomikViewModel() {

    private val loginInteraction = registerInteraction(
        RegistrationInteraction(domikLoginHelper, errors) { regTrack, domikResult ->
            statefulReporter.report(NeoPhonishRegEvent.successNeoPhonishReg)
            domikRouter.finishRegistration(regTrack, domikResult)
        },
    )
    fun submitTrack(currentTrack: RegTrack) {
        loginInteraction.register(currentTrack)
    }
}
