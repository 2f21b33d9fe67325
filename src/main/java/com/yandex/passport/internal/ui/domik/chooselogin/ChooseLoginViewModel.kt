/*
 * Serves the registration login screen. It owns the ValidateLoginInteraction that the fragment
 * reaches through LoginViewModelProvider. Once a login is chosen, it records the choice with the
 * stateful reporter and routes to the choose-password screen with the updated track.
 */
package com.yandex.passport.internal.ui.domik.chooselogin

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.LoginChoiceSource
import com.yandex.passport.internal.interaction.ValidateLoginInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

internal class ChooseLoginViewModel(clientChooser: PassportEnvironmentClients, val regRouter: DomikRouter, private val statefulReporter: DomikStatefulReporter) : BaseDomikViewModel(), BaseChooseLoginFragment.LoginViewModelProvider {
    private val loginInteraction: ValidateLoginInteraction

    init {
        this.loginInteraction = registerInteraction(ValidateLoginInteraction(clientChooser))
    }

    override fun getLoginInteraction(): ValidateLoginInteraction {
        return loginInteraction
    }

    fun onLoginChosen(regTrack: RegTrack) {
        // Reporting happens before navigation, with loginChosen as the choice source.
        statefulReporter.reportLoginChosen(LoginChoiceSource.loginChosen)
        regRouter.showChoosePasswordScreen(regTrack)
    }

}
