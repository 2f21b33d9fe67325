/*
 * Exposes the LoginInteraction used to register a track. On success it first reports the
 * regSuccess event, then asks the router to finish registration with the returned track and
 * result.
 */
package com.yandex.passport.internal.ui.domik.choosepassword

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.RegSuccessSource
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.interaction.LoginInteraction
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

internal class ChoosePasswordViewModel(
    domikLoginHelper: DomikRequester,
    private val domikRouter: DomikRouter2,
    val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    /**
     * The success event is reported before navigation, so it is recorded even if routing leaves
     * the screen.
     */
    private val loginResultListener = LoginInteraction.LoginResultListener { regTrack, domikResult ->
        statefulReporter.reportEvent(RegSuccessSource.regSuccess)
        domikRouter.finishRegistration(regTrack, domikResult)
    }
    /**
     * The errors stream is passed to the interaction, so registration failures are delivered
     * through the view model's shared error channel.
     */
    val loginInteraction = registerInteraction(
        LoginInteraction(domikLoginHelper, errors, loginResultListener)
    )

}
