/*
 * Holds the login step of social registration. A LoginInteraction is registered with errorMapper
 * as its error router. When the interaction closes, the login skip event is reported, and the
 * router is sent back to the first social registration step with the track it receives.
 */
package com.yandex.passport.internal.ui.domik.social.username

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.LoginSkipSource
import com.yandex.passport.internal.interaction.LoginInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.social.SocialFragmentFactory

internal class SocialUsernameViewModel(
    clientChooser: PassportEnvironmentClients,
    socialRegRouter: SocialFragmentFactory,
    statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    /**
     * This field is public so the owning screen can start the interaction. The close callback
     * reports the event before it navigates.
     */
    val loginInteraction: LoginInteraction = registerInteraction(
        LoginInteraction(
            clientChooser = clientChooser,
            router = errorMapper,
            close = {
                statefulReporter.reportEvent(LoginSkipSource.login)
                socialRegRouter.showFirstStep(it)
            }
        )
    )
}
